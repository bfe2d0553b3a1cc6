/*
 * Level price falls 1000 per level from 26000 through level 6, then 500 per level down to a 10000
 * floor; cumulativeCost sums 10 plus min(i, 10) for each i below level.
 */
package com.melverio.turbo.upgrade;

public final class LevelCost {
	
	
	public static int getLevelCost(int level)
	{
		if (level < 7) 
		{
			return 26000 - (level*1000); 
		}
		else
		{
			int price =  20000 - ((level - 6) * 500);
			return price >=  10000 ? price : 10000;
		}
	}	
	
	public static int cumulativeCost(int level)
	{
		int result=0;
		for(int i = 0; i<level ; i++)
		{
			int index = i;
			if (index > 10) 
			{
				index = 10;
			}
			
			result += 10 + index;
		}
		
		return result;
	}

}
