/*
 * Computes a stat as a base plus a step times a level capped at 4, from constants that
 * initConstants must set first, since until then every field is 0.
 */
package com.melverio.turbo.upgrade;

public final class StatFormula {
	
	private static int baseValue;
	private static int valueStep;
	
	private static int baseTime;
	private static int timeStep;
	
	private static int countStep;


	public static void initConstants()
	{
		//type 1 (value)
		//{5,20,35,50,65}
	
		//type 0 (time)
		//{10, 20, 30, 40, 50}
		
		//type 2 (count)
		//{5, 10, 15, 20, 25}
		
		baseValue = 5;
		baseTime = 10;
		countStep = 5;
		timeStep = 10;
		valueStep = 15;
	}
	
	public static int calcStat(int statDef, int level)
	{
		int value = 0;
		// Only the upper end is capped: calcStat(1, 9) uses level 4 and returns 5 + 15*4 = 65, and
		// a statDef other than 0, 1 or 2 returns 0.
		if(level > 4)
		{
			level = 4;
		}
		
		switch (statDef) 
		{
			case 0:
				value = baseTime + (timeStep * level);
				break;
				
			case 1:	
				value = baseValue + (valueStep * level);
				break;
			
			case 2:
				value = baseValue + (countStep * level); 
				break;
		}
		
		return value;
	}
	
	
	
	
}
