/*
 * Fills a TextLabel for one achievement goal. appendGoal writes the goal's description from its
 * type and target value. appendProgress writes the current count from Stats.getCounter(type)
 * against the target as " ( current / target )". Both switch on the same type numbers 0 to 25,
 * where types 1 and 8 hold tenths of a second. Type 11 has no progress text, and any type outside
 * the cases leaves the label as it was.
 */
package com.melverio.turbo.upgrade;

import android.graphics.Color;

import com.melverio.game.ui.TextLabel;
import com.melverio.turbo.effects.Stats;

public final class AchievementText {
	/**
	 * Types are grouped by whether the target is a ceiling (0, 2, 4, 13, 18, 23 and the time type
	 * 1) or a minimum (the rest). The grouping only changes which comparison is used for the red
	 * colour.
	 */
	public static void appendProgress(int type, int value, TextLabel label) {
		int v = Stats.getCounter(type);
		switch (type) {
		// upper limits: red once exceeded
		case 0:
		case 2:
		case 4:
		case 13:
		case 18:
		case 23:
			if (v > value) {
				label.setColor(Color.RED);
			}
			label.setText(" ( " + v + " / " + value + " )").setColor(
					Color.BLACK);
			break;
		// tenths of a second, target: red while not reached
		case 8:
			// Splits tenths into seconds and one digit: 57 shows as 5.7, and a target of 100 shows
			// as 10 after integer division.
			int a = v / 10;
			int b = v % 10;
			if (v < value) {
				label.setColor(Color.RED);
			}
			label.setText(" ( " + a + "." + b + " / " + value / 10 + " )")
					.setColor(Color.BLACK);
			break;
		// tenths of a second, upper limit: red once exceeded
		case 1:
			a = v / 10;
			b = v % 10;
			if (v > value) {
				label.setColor(Color.RED);
			}
			label.setText(" ( " + a + "." + b + " / " + value / 10 + " )")
					.setColor(Color.BLACK);
			break;
		// targets: red while not reached
		case 3:
		case 5:
		case 6:
		case 7:
		case 9:
		case 10:
		case 12:
		case 14:
		case 15:
		case 16:
		case 17:
		case 19:
		case 20:
		case 21:
		case 22:
		case 24:
		case 25:
			if (v < value) {
				label.setColor(Color.RED);
			}
			label.setText(" ( " + v + " / " + value + " )")
					.setColor(Color.BLACK);
			break;
		}
	}

	/**
	 * Writes the goal text in Chinese. Small values get fixed phrasing; otherwise the value is
	 * spliced into a general sentence.
	 */
	public static void appendGoal(int type, int value, TextLabel label) {
		switch (type) {
		case 0:
			if (value == 1) {
				label.setText("获得第 1 名.");
			} else if (value == 2) {
				label.setText("获得第 2 名或更好的成绩.");
			} else if (value == 3) {
				label.setText("获得第 3 名或更好的成绩.");
			} else if (value == 8) {
				label.setText("完成关卡.");
			} else {
				label.setText("获得第 " + value + " 名或更好的成绩.");
			}
			break;
		case 2:
			// A limit of 0 gets "never" wording instead of "at most 0".
			if (value == 0) {
				label.setText("从不掉落.");
			} else if (value == 1) {
				label.setText("掉落不超过 1 次.");
			} else if (value == 2) {
				label.setText("掉落不超过 2 次.");
			} else {
				label.setText("掉落不超过 " + value + " 次.");
			}
			break;
		case 4:
			if (value == 0) {
				label.setText("不被攻击.");
			} else if (value == 1) {
				label.setText("被攻击不超过 1 次.");
			} else if (value == 2) {
				label.setText("被攻击不超过 2 次.");
			} else {
				label.setText("被攻击不超过 " + value + " 次.");
			}
			break;
		case 13:
			// A negative value matches no branch and leaves the label unchanged.
			if (value > 1) {
				label.setText("最多获得 " + value + " 个道具.");
			} else if (value == 1) {
				label.setText("最多获得 1 个道具.");
			} else if (value == 0) {
				label.setText("没有获得道具.");
			}
			break;
		case 14:
			label.setText("获得 " + value + " 个道具.");
			break;
		case 18:
			label.setText("二段跳不超过 " + value + " 次.");
			break;
		case 23:
			if (value == 1) {
				label.setText("月球漫步不超过 1 次.");
			} else if (value == 2) {
				label.setText("月球漫步不超过 2 次.");
			} else {
				label.setText("月球漫步不超过 " + value + " 次.");
			}
			break;
		case 12:
			if (value == 1) {
				label.setText("月球漫步解除冰冻 1 次.");
			} else if (value == 2) {
				label.setText("月球漫步解除冰冻 2 次.");
			} else {
				label.setText("月球漫步解除冰冻 " + value + " 次.");
			}
			break;
		case 3:
			if (value == 1) {
				label.setText("冰冻对手 1 次.");
			} else if (value == 2) {
				label.setText("冰冻对手 2 次.");
			} else {
				label.setText("冰冻对手 " + value + " 次.");
			}
			break;
		case 9:
			if (value == 1) {
				label.setText("月球漫步 1 次.");
			} else if (value == 2) {
				label.setText("月球漫步 2 次.");
			} else {
				label.setText("月球漫步 " + value + " 次.");
			}
			break;
		case 17:
			label.setText("二段跳 " + value + " 次.");
			break;
		case 21:
			if (value == 2) {
				label.setText("与对手交换 2 次.");
			} else {
				label.setText("与对手交换 " + value + " 次.");
			}
			break;
		case 10:
			label.setText("狂奔 " + value + " 次.");
			break;
		case 11:
			label.setText("在狂奔模式下完成关卡.");
			break;
		case 5:
			label.setText(value + "冰冻对手 x 连击.");
			break;
		case 6:
			label.setText(value + "加速器 x 连击.");
			break;
		case 7:
			label.setText(value + "飞弹 x 连击.");
			break;
		case 8:
			// The value is in tenths and integer division drops the remainder, so 125 reads as 12
			// seconds; the same holds for type 1 below.
			label.setText("保持悬空 " + value / 10 + " 秒.");
			break;
		case 1:
			label.setText("在 " + value / 10 + " 秒内完成关卡.");
			break;
		case 24:
			label.setText("到达第 " + value + "接棒区.");
			break;
		case 20:
			label.setText("取得 " + value + " 分.");
			break;
		case 19:
			label.setText("最高速度达到 " + value + " kph.");
			break;
		case 25:
			label.setText("一共跑 " + value + " 米.");
			break;
		case 15:
			label.setText("保持能量至少为 " + value + ".");
			break;
		case 16:
			label.setText("至少消耗能量 " + value + ".");
			break;
		case 22:
			label.setText("阻止对手 " + value + " 次.");
			break;
		}
	}
}
