/*
 * Builds string-keyed parameter maps that describe game events from plain integer codes: an
 * equipment item upgrade, a booster or skill upgrade, a stage result and a race result.
 */
package com.melverio.turbo;

import java.util.HashMap;
import java.util.Map;

public final class EventLogger {
	public static void logItemEvent(int category, int item) {
		HashMap<String,String> params = new HashMap<String,String>();
		// Categories 0 to 3 are the boy's hat, glove, clothes and boot, and 4 to 7 are the girl's.
		// Any other code adds no type but still records the level.
		switch (category) {
		case 0:
			params.put("type", "Boy_Hat");
			break;
		case 1:
			params.put("type", "Boy_Glove");
			break;
		case 2:
			params.put("type", "Boy_Clothes");
			break;
		case 3:
			params.put("type", "Boy_Boot");
			break;
		case 4:
			params.put("type", "Girl_Hat");
			break;
		case 5:
			params.put("type", "Girl_Glove");
			break;
		case 6:
			params.put("type", "Girl_Clothes");
			break;
		case 7:
			params.put("type", "Girl_Boot");
			break;
		default:
			break;
		}
		params.put("level", String.valueOf(item));
		
	}

	public static void logBoosterEvent(int booster, int level) {
		Map<String,Object> params = new HashMap<String,Object>();
		// Booster codes run from 8 to 20, and unknown codes leave out the type entry. Unlike the
		// other maps, level is stored here as an Integer rather than a string.
		switch (booster) {
		case 8:
			params.put("type", "Booster_Speed");
			break;
		case 9:
			params.put("type", "Booster_Time");
			break;
		case 10:
			params.put("type", "Booster_Combo");
			break;
		case 11:
			params.put("type", "Rocket_Height");
			break;
		case 12:
			params.put("type", "Rocket_Speed");
			break;
		case 13:
			params.put("type", "Rocket_Inherit");
			break;
		case 14:
			params.put("type", "Double_Jump");
			break;
		case 15:
			params.put("type", "Rush_Cost");
			break;
		case 16:
			params.put("type", "Rush_CD");
			break;
		case 17:
			params.put("type", "Rush_Speed");
			break;
		case 18:
			params.put("type", "Turbo_Cost");
			break;
		case 19:
			params.put("type", "Turbo_Speed");
			break;
		case 20:
			params.put("type", "Turbo_Time");
			break;
		default:
			break;
		}
		params.put("level", level);
	}

	public static void logStageEvent(int stage, int place) {
		HashMap<String,String> params = new HashMap<String,String>();
		params.put("stage", String.valueOf(stage));
		// A place of 0 is reported as the word retry instead of a number.
		if (place == 0) {
			params.put("place", "retry");
		} else {
			params.put("place", String.valueOf(place));
		}
	}

	public static void logRaceEvent(int gamemode, int result) {
		HashMap<String,String> params = new HashMap<String,String>();
		// Modes 1 to 4 each set a label and a result format; any other mode adds nothing.
		switch (gamemode) {
		case 1:
			params.put("raceMode", "regular(spring)");
			params.put("result", "place " + result);
			break;
		case 2:
			params.put("raceMode", "relay(summer)");
			params.put("result", "cp " + result);
			break;
		case 3:
			params.put("raceMode", "timing(autumn)");
			// Integer division drops the last two digits, so a result of 1234 is reported as 12hm.
			params.put("result", result / 100 + "hm");
			break;
		case 4:
			params.put("raceMode", "chase(winter)");
			params.put("result", result / 100 + " tenSec");
			break;
		default:
			break;
		}
	}
}
