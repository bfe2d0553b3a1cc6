/*
 * Holds static tables of integer pairs that initTables builds: five columns of per-level rows,
 * read by lookupEntry with a 1-based column number, and a bonus table whose first slot getBonusRow
 * returns. Both fields stay null until initTables runs, so calling either getter first throws a
 * NullPointerException.
 */
package com.melverio.turbo.upgrade;

public final class LevelTable {

	private static int[][][] levelTable;
	
	private static int[][][] bonusTable;
	
	// levels past the end of a column use its last row
	public static int[] lookupEntry(int column, int level)
	{
		// Column is 1-based, so column 1 reads levelTable[0], and only the upper end of level is
		// clamped: lookupEntry(3, 40) clamps to row 24 of a 25-row column and returns {25,10000}.
		if (levelTable[column - 1].length <= level) 
		{
			level = levelTable[column - 1].length -1; 
		}
		
		return levelTable[column - 1][level];
	}
	
	public static int[][] getBonusRow()
	{
		return bonusTable[0];
	}
	
	public static void initTables()
	{
		levelTable = new int[5][][];
		
		// Column 1 has 32 rows: six with first element 0 and second counting down from 6 to 1,
		// then rows with first element 1 whose second falls by 20 from 500 to 20 and ends at 10.
		levelTable[0] = new int[][] {
				{0,6}, 
				{0,5}, 
				{0,4}, 
				{0,3},
				{0,2}, 
				{0,1}, 
				{1,500}, 
				{1,480}, 
				{1,460}, 
				{1,440}, 
				{1,420}, 
				{1,400}, 
				{1,380}, 
				{1,360},
				{1,340},
				{1,320},
				{1,300},
				{1,280},
				{1,260}, 
				{1,240}, 
				{1,220}, 
				{1,200}, 
				{1,180},
				{1,160},
				{1,140},
				{1,120},
				{1,100},
				{1,80},
				{1,60},
				{1,40},
				{1,20},
				{1,10},
		}; 
			
		// Column 2 has 30 rows, all with first element 24; the second rises by 1 from 4 to 30,
		// then jumps to 35, 40 and 100.
		levelTable[1] = new int[][] {
				{24,4}, 
				{24,5}, 
				{24,6}, 
				{24,7},
				{24,8}, 
				{24,9}, 
				{24,10},
				{24,11},
				{24,12}, 
				{24,13}, 
				{24,14}, 
				{24,15}, 
				{24,16}, 
				{24,17},
				{24,18},
				{24,19},
				{24,20}, 
				{24,21},
				{24,22},
				{24,23},
				{24,24},
				{24,25},
				{24,26},
				{24,27},
				{24,28},
				{24,29},
				{24,30},
				{24,35},
				{24,40},
				{24,100},
		}; 
 
		// Column 3 is the shortest at 25 rows, so it clamps earliest; its second element rises
		// from 1400 to 10000 in uneven steps.
		levelTable[2] = new int[][] {
				{25,1400}, 
				{25,1500},
				{25,1550},
				{25,1600}, 
				{25,1650}, 
				{25,1700}, 
				{25,1750}, 
				{25,1800}, 
				{25,1850},
				{25,1900}, 
				{25,2000},
				{25,2100},
				{25,2200}, 
				{25,2300},
				{25,2400},
				{25,2500},
				{25,2600},
				{25,2700},
				{25,2800},
				{25,2900}, 
				{25,3000}, 
				{25,3500},
				{25,4000},
				{25,4500},
				{25,10000},
		}; 
 
		// Column 4 is the longest at 48 rows, so indexes up to 47 are read without clamping; the
		// second element falls from 1200 to 10.
		levelTable[3] = new int[][] {
				{1,1200},
				{1,1160},
				{1,1120},
				{1,1080},
				{1,1040}, 
				{1,1000}, 
				{1,960}, 
				{1,920},
				{1,880},
				{1,850},
				{1,820},
				{1,790},
				{1,760},
				{1,730},
				{1,700},
				{1,670},
				{1,640},
				{1,610},
				{1,580},
				{1,550},
				{1,520},
				{1,500},
				{1,480},
				{1,460},
				{1,440},
				{1,420},
				{1,400},
				{1,380},
				{1,360},
				{1,340},
				{1,320},
				{1,300},
				{1,280},
				{1,260},
				{1,240},
				{1,220},
				{1,200},
				{1,180},
				{1,160},
				{1,140},
				{1,120},
				{1,100},
				{1,90},
				{1,80},
				{1,70},
				{1,60},
				{1,50},
				{1,10},
		}; 
 
		// Column 5 has 31 rows climbing from 1200 to 100000, so lookupEntry(5, 99) clamps to row
		// 30 and yields {25,100000}.
		levelTable[4] = new int[][] {
				{25,1200},
				{25,1400},
				{25,1600},
				{25,1800}, 
				{25,2000}, 
				{25,2200}, 
				{25,2400}, 
				{25,2600}, 
				{25,2800},
				{25,3000}, 
				{25,3200},
				{25,3400},
				{25,3600},
				{25,3800},
				{25,4000},
				{25,4200},
				{25,4400},
				{25,4600},
				{25,4800}, 
				{25,5000}, 
				{25,5500},
				{25,6000},
				{25,6500},
				{25,7000},
				{25,7500},
				{25,10000},
				{25,15000},
				{25,20000},
				{25,30000},
				{25,50000},
				{25,100000},
		}; 
 
		
		// Only index 0 of these 60 slots is assigned below; every other slot stays null.
		bonusTable = new int[60][][];
		
		bonusTable[0] = new int[][] {
				{0,5}, 
				{0,3},
				{0,1},
		}; 
			
	}

	
}
