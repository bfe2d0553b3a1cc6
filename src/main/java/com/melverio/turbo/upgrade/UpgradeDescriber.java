/*
 * Builds the description of an upgrade or skill into a TextLabel. describe switches on the type,
 * fetches that type's data through UpgradeData.forType and uses GameState.timeLimits[upgradeType]
 * as the index into its value arrays. It sends a description, the values at that index and, while
 * the index is below maxLevel, the values at the next index. Every localized string is loaded
 * through formatText, which relies on GameContextHolder.getContext() and fills the "**"
 * placeholder.
 */
package com.melverio.turbo.upgrade;

import android.util.Log;

import cn.solratra.game.runkid.R;

import com.melverio.game.ui.TextLabel;
import com.melverio.turbo.GameContextHolder;
import com.melverio.turbo.GameState;

public final class UpgradeDescriber {
	
	/**
	 * String.replace swaps every "**" in the loaded resource for dynamicSeg, so a template "Speed
	 * **" with "12" gives "Speed 12"; callers pass "" for templates that carry no value.
	 */
	private static String formatText(int resId, String dynamicSeg)
	{
		return GameContextHolder.getContext().getString(resId).replace("**", dynamicSeg);
	}

	
	/**
	 * Types outside 0 to 20 match no case, so only the log call and the white, size-18 setting
	 * below run for them.
	 */
	public static void describe(int upgradeType, TextLabel tl)
	{
		Log.i("tai yang", "type == " +upgradeType);
		// Opaque white in ARGB (0xFFFFFFFF) at size 18 is set before the description; value lines
		// below switch to opaque yellow 0xFFffFF00, and the eq_nl separator switches back to
		// white.
		tl.setColor(0xFFFFFFFF).setTextSize(18);
		
		// Types 0 to 7 use eq_ strings and send an eq_nl line before the next-level values; types
		// 8 to 20 use skl_ strings and append the next value after three spaces in one setText
		// call.
		switch(upgradeType)
		{
		
			// Types 0 and 4 share this layout but each reads its own UpgradeData entry and its own
			// GameState.timeLimits slot; the two values go into separate templates joined by three
			// spaces.
			case 0:  //hat
			case 4:	 
				tl.setText(formatText(R.string.eq_hat_des, ""));
				tl.setColor(0xFFffFF00)
				    .setText(formatText(R.string.eq_hat_p1, "" +UpgradeData.forType(upgradeType).values[GameState.timeLimits[upgradeType]] )
					+ "   "				
			        + formatText(R.string.eq_hat_p2, "" +UpgradeData.forType(upgradeType).secondValues[GameState.timeLimits[upgradeType]]));
				
				// The next-level line reads index timeLimits[upgradeType]+1, so it is built only
				// while the index is below maxLevel; values and secondValues therefore need
				// maxLevel+1 entries, e.g. maxLevel 5 means indexes 0 to 5.
				if(GameState.timeLimits[upgradeType] < UpgradeData.forType(upgradeType).maxLevel)
				{
					tl.setColor(0xFFFFFFFF).setText(formatText(R.string.eq_nl, ""))
					.setColor(0xFFffFF00)
					    .setText(formatText(R.string.eq_hat_p1, "" +UpgradeData.forType(upgradeType).values[GameState.timeLimits[upgradeType]+1] )
						+ "   "				
				        + formatText(R.string.eq_hat_p2, "" +UpgradeData.forType(upgradeType).secondValues[GameState.timeLimits[upgradeType]+1]));
				}
				break;
				
			case 1: //glove
			case 5: 	
				tl.setText(formatText(R.string.eq_glove_des, ""));
				// Three values from values, secondValues and thirdValues at the same index are
				// placed in three templates and separated by single spaces.
				tl.setTextSize(18).setColor(0xFFffFF00)
				   .setText(formatText(R.string.eq_glove_p1, "" +UpgradeData.forType(upgradeType).values[GameState.timeLimits[upgradeType]] )
					+ " "				
			        + formatText(R.string.eq_glove_p2, UpgradeData.forType(upgradeType).secondValues[GameState.timeLimits[upgradeType]]+"")
			        + " "	   
			        + formatText(R.string.eq_glove_p3, UpgradeData.forType(upgradeType).thirdValues[GameState.timeLimits[upgradeType]]+""));
				
				// Same guard as above, so thirdValues also needs an entry at index maxLevel for
				// the next-level line.
				if(GameState.timeLimits[upgradeType] < UpgradeData.forType(upgradeType).maxLevel)
				{
					tl.setColor(0xFFFFFFFF).setTextSize(18).setText(formatText(R.string.eq_nl, ""))
					.setColor(0xFFffFF00).setTextSize(18)
				    .setText(formatText(R.string.eq_glove_p1, "" +UpgradeData.forType(upgradeType).values[GameState.timeLimits[upgradeType]+1] )
					+ " "				
			        + formatText(R.string.eq_glove_p2, UpgradeData.forType(upgradeType).secondValues[GameState.timeLimits[upgradeType]+1]+"")
			        + " "	   
			        + formatText(R.string.eq_glove_p3, UpgradeData.forType(upgradeType).thirdValues[GameState.timeLimits[upgradeType]+1]+""));
				}
				break;
				
			case 2: //cloth, values shown in thousandths with one decimal
			case 6: 	
				tl.setText(formatText(R.string.eq_cloth_des, ""));
				int firstValue= UpgradeData.forType(upgradeType).values[GameState.timeLimits[upgradeType]];
				int secondValue= UpgradeData.forType(upgradeType).secondValues[GameState.timeLimits[upgradeType]];
				// Builds whole part, a dot, then the hundreds digit of the remainder, truncating
				// rather than rounding: 1250 shows as 1.2 and 999 as 0.9.
				tl.setColor(0xFFffFF00)
				    .setText(formatText(R.string.eq_cloth_p1, (firstValue/1000)+"."+(firstValue%1000/100) )
					+ "   "				
					+ formatText(R.string.eq_cloth_p2, (secondValue/1000)+"."+(secondValue%1000/100)));
				
				if(GameState.timeLimits[upgradeType] < UpgradeData.forType(upgradeType).maxLevel)
				{
					// The same two locals are reloaded from the next index so the identical
					// one-decimal formatting applies.
					firstValue= UpgradeData.forType(upgradeType).values[GameState.timeLimits[upgradeType]+1];
					secondValue= UpgradeData.forType(upgradeType).secondValues[GameState.timeLimits[upgradeType]+1];
					tl.setColor(0xFFFFFFFF).setText(formatText(R.string.eq_nl, ""))
					.setColor(0xFFffFF00)
				    .setText(formatText(R.string.eq_cloth_p1, (firstValue/1000)+"."+(firstValue%1000/100) )
							+ "   "				
							+ formatText(R.string.eq_cloth_p2, (secondValue/1000)+"."+(secondValue%1000/100)));
				}
				
				break;
				
			case 3: //shoe
			case 7: 	
				tl.setText(formatText(R.string.eq_shoe_des, ""));
				// Only values is read here; shoe types show one number with no second template.
				tl.setColor(0xFFffFF00).setText(formatText(R.string.eq_shoe_p1, UpgradeData.forType(upgradeType).values[GameState.timeLimits[upgradeType]] + "" ));
				
				if(GameState.timeLimits[upgradeType] < UpgradeData.forType(upgradeType).maxLevel)
				{
					tl.setColor(0xFFFFFFFF).setText(formatText(R.string.eq_nl, ""))
					.setColor(0xFFffFF00)
					    .setText(formatText(R.string.eq_shoe_p1, UpgradeData.forType(upgradeType).values[GameState.timeLimits[upgradeType]+1] + "" ));
									}
				break;
				
			// Cases 8 to 13, 17 and 19 share this pattern: the skl_current text, the raw value and
			// a "%" suffix, then below maxLevel the skl_next text with the next value.
			case 8: //boost spd
				tl.setText(formatText(R.string.skl_boost_spd, ""));
				
				
				tl.setColor(0xFFffFF00)
			    .setText(formatText(R.string.skl_current, "") + UpgradeData.forType(upgradeType).values[GameState.timeLimits[upgradeType]]+"%" );
	
                 if(GameState.timeLimits[upgradeType] < UpgradeData.forType(upgradeType).maxLevel)
                 {
                	 tl.setText("   " + formatText(R.string.skl_next, "") 
			    	 + UpgradeData.forType(upgradeType).values[GameState.timeLimits[upgradeType]+1] +"%");
                 }
                 break;
			
                 
 			case 9: //boost dur
 				tl.setText(formatText(R.string.skl_boost_dur, ""));
					
				tl.setColor(0xFFffFF00)
				    .setText(formatText(R.string.skl_current, "") + UpgradeData.forType(upgradeType).values[GameState.timeLimits[upgradeType]]+"%" );
						
 				if(GameState.timeLimits[upgradeType] < UpgradeData.forType(upgradeType).maxLevel)
 				{
 						tl.setText("   " + formatText(R.string.skl_next, "") 
 					    	 + UpgradeData.forType(upgradeType).values[GameState.timeLimits[upgradeType]+1] +"%");
 				}
 				break;
 			
 				
 			case 10: //boost count
 				tl.setText(formatText(R.string.skl_boost_cnt, ""));
 				
 				
				tl.setColor(0xFFffFF00)
			    .setText(formatText(R.string.skl_current, "") + UpgradeData.forType(upgradeType).values[GameState.timeLimits[upgradeType]]+"%" );
					
 				if(GameState.timeLimits[upgradeType] < UpgradeData.forType(upgradeType).maxLevel)
 				{
 						tl.setText("   " + formatText(R.string.skl_next, "") 
 					    	  + UpgradeData.forType(upgradeType).values[GameState.timeLimits[upgradeType]+1] +"%");
 				}
 				break;
 				
 			case 11: //rocket hgt
 				tl.setText(formatText(R.string.skl_rocket_height, ""));
 				
 				
				tl.setColor(0xFFffFF00)
				    .setText(formatText(R.string.skl_current, "") + UpgradeData.forType(upgradeType).values[GameState.timeLimits[upgradeType]]+"%" );
 				
 				if(GameState.timeLimits[upgradeType] < UpgradeData.forType(upgradeType).maxLevel)
 				{
 						tl.setText("   " + formatText(R.string.skl_next, "") 
 					    	   + UpgradeData.forType(upgradeType).values[GameState.timeLimits[upgradeType]+1] +"%");
 				}
 				break;
 				
 			case 12: //rocket spd
 				tl.setText(formatText(R.string.skl_rocket_spd, ""));
					
					
				tl.setColor(0xFFffFF00)
				    .setText(formatText(R.string.skl_current, "") + UpgradeData.forType(upgradeType).values[GameState.timeLimits[upgradeType]]+"%" );
		
					
 				if(GameState.timeLimits[upgradeType] < UpgradeData.forType(upgradeType).maxLevel)
 				{
 						tl.setText("   " + formatText(R.string.skl_next, "") 
 							   + UpgradeData.forType(upgradeType).values[GameState.timeLimits[upgradeType]+1] +"%");
 				}
 				break;
 				
 			case 13: //rocket count
 				tl.setText(formatText(R.string.skl_rocket_cnt, ""));
 				
 				
				tl.setColor(0xFFffFF00)
				    .setText(formatText(R.string.skl_current, "") + UpgradeData.forType(upgradeType).values[GameState.timeLimits[upgradeType]]+"%" );
	
 				if(GameState.timeLimits[upgradeType] < UpgradeData.forType(upgradeType).maxLevel)
 				{
 						tl.setText("   " + formatText(R.string.skl_next, "") 
 							   + UpgradeData.forType(upgradeType).values[GameState.timeLimits[upgradeType]+1] +"%");
 				}
 				break;		
 			
 			
 			case 14: //DJ
 				tl.setText(formatText(R.string.skl_dj_des1, ""));	
 				
 				// Read before the index check, so values must hold an entry at the current index
 				// whatever branch follows.
 				int djCount =  UpgradeData.forType(upgradeType).values[GameState.timeLimits[upgradeType]];	
					// This test holds for every index of 0 or more, so index 0 still shows the
					// second description and its count, unlike the rush and turbo cost cases,
					// which require an index above 0.
					if(GameState.timeLimits[upgradeType] >= 0)
 					{
 						tl.setText(formatText(R.string.skl_dj_des2, ""));	
 					
 						tl.setColor(0xFFffFF00)
 						    .setText(formatText(R.string.skl_current, "") + djCount );
 				
 						if(GameState.timeLimits[upgradeType] < UpgradeData.forType(upgradeType).maxLevel)
 						{
 								djCount =  UpgradeData.forType(upgradeType).values[GameState.timeLimits[upgradeType]+1];
 								tl.setText("   " + formatText(R.string.skl_next, "") + djCount );
 						}
 					}	
 					break;
 					
 			case 15: //Rush cost
 				tl.setText(formatText(R.string.skl_rush_cost1, ""));	
 				
 				// Read before the check below, so values needs an entry at index 0 even though
 				// index 0 only shows the skl_hvnt_learn text.
 				int rushCost =  UpgradeData.forType(upgradeType).values[GameState.timeLimits[upgradeType]];	
					// From index 1 on, the second description, current cost and, below maxLevel,
					// next cost are shown as bare numbers with no unit suffix.
					if(GameState.timeLimits[upgradeType] > 0)
 					{
 						tl.setText(formatText(R.string.skl_rush_cost2, ""));	
 					
 						tl.setColor(0xFFffFF00)
 						    .setText(formatText(R.string.skl_current, "") + rushCost );
 				
 						if(GameState.timeLimits[upgradeType] < UpgradeData.forType(upgradeType).maxLevel)
 						{
 								rushCost =  UpgradeData.forType(upgradeType).values[GameState.timeLimits[upgradeType]+1];
 								tl.setText("   " + formatText(R.string.skl_next, "") + rushCost );
 						}
 					}	
					else
 					{
						tl.setColor(0xFFffFF00)
					    .setText(formatText(R.string.skl_hvnt_learn, ""));
 					}
 					break;
 					
 			case 16: //RushCD
 				tl.setText(formatText(R.string.skl_rush_cd, ""));
 				
 				
				// Integer division by 1000 with an "s" suffix truncates: 2500 appears as 2s and
				// 999 as 0s.
				tl.setColor(0xFFffFF00)
				    .setText(formatText(R.string.skl_current, "") + UpgradeData.forType(upgradeType).values[GameState.timeLimits[upgradeType]]/1000 +"s" );
					
 				if(GameState.timeLimits[upgradeType] < UpgradeData.forType(upgradeType).maxLevel)
 				{
 						tl.setText("   " + formatText(R.string.skl_next, "") 
 					    	  + UpgradeData.forType(upgradeType).values[GameState.timeLimits[upgradeType]+1]/1000 +"s");
 				}
 				break;
 				
 			case 17: //RushSpd
 				tl.setText(formatText(R.string.skl_rush_spd, ""));
				
				
				// Percent display in the same form as cases 8 to 13.
				tl.setColor(0xFFffFF00)
				    .setText(formatText(R.string.skl_current, "") + UpgradeData.forType(upgradeType).values[GameState.timeLimits[upgradeType]]+"%" );
		
					
					if(GameState.timeLimits[upgradeType] < UpgradeData.forType(upgradeType).maxLevel)
					{
							tl.setText("   " + formatText(R.string.skl_next, "") 
						    	  + UpgradeData.forType(upgradeType).values[GameState.timeLimits[upgradeType]+1] +"%");
					}
				
 				break;
 				
 			// Same structure as the rush cost case: index 0 shows skl_hvnt_learn, while higher
 			// indexes show the current cost and, below maxLevel, the next one.
 			case 18: //Turbo cost
 				tl.setText(formatText(R.string.skl_turbo_cost1, ""));	
 				
 				int turboCost =  UpgradeData.forType(upgradeType).values[GameState.timeLimits[upgradeType]];	
					if(GameState.timeLimits[upgradeType] > 0)
 					{
 						tl.setText(formatText(R.string.skl_turbo_cost2, ""));	
 					
 						tl.setColor(0xFFffFF00)
 						    .setText(formatText(R.string.skl_current, "") + turboCost );
 				
 						if(GameState.timeLimits[upgradeType] < UpgradeData.forType(upgradeType).maxLevel)
 						{
 								turboCost =  UpgradeData.forType(upgradeType).values[GameState.timeLimits[upgradeType]+1];
 								tl.setText("   " + formatText(R.string.skl_next, "") + turboCost );
 						}
 					}	
					else
					{
						tl.setColor(0xFFffFF00)
					    .setText(formatText(R.string.skl_hvnt_learn, ""));
 					}
 					break;
 					
 			case 19: //TurboSpd
 				tl.setText(formatText(R.string.skl_turbo_spd, ""));
				
					
					tl.setColor(0xFFffFF00)
					    .setText(formatText(R.string.skl_current, "") + UpgradeData.forType(upgradeType).values[GameState.timeLimits[upgradeType]]+"%" );
			
		
					if(GameState.timeLimits[upgradeType] < UpgradeData.forType(upgradeType).maxLevel)
					{
							tl.setText("   " + formatText(R.string.skl_next, "") 
						    	  + UpgradeData.forType(upgradeType).values[GameState.timeLimits[upgradeType]+1] +"%");
					}
 				break;
 				
 			case 20: //TurboDur
 				tl.setText(formatText(R.string.skl_turbo_dur, ""));
				
				
				// Truncated to whole units with integer division as in the rush cooldown case, so
				// 4800 shows as 4s.
				tl.setColor(0xFFffFF00)
				    .setText(formatText(R.string.skl_current, "") + UpgradeData.forType(upgradeType).values[GameState.timeLimits[upgradeType]]/1000 +"s" );
		
					
					if(GameState.timeLimits[upgradeType] < UpgradeData.forType(upgradeType).maxLevel)
					{
							tl.setText("   " + formatText(R.string.skl_next, "") 
						    	   + UpgradeData.forType(upgradeType).values[GameState.timeLimits[upgradeType]+1]/1000 +"s");
					}
 				break;
				
		}

	}

}
