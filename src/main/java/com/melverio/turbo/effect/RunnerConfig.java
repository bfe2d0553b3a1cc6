package com.melverio.turbo.effect;

/**
 * The upgrade values one runner races with, read from UpgradeData by Runner.configure; the
 * comments name the upgrade slot each comes from.
 */
final class RunnerConfig {
	int startEnergy; // hat: energy at the start
	int energyPerMinute; // hat: energy regained per minute
	int shotSpeedStat; // glove: shot speed, percent
	int ammoSlots; // glove: ammo slots
	int shotCost; // glove: energy per shot
	int pulseTime; // cloth: time slowed after a hit, ms
	int fallTime; // cloth: time before a respawn, ms
	int startStat; // shoe: running speed, percent
	int basePowerStat; // 8: speed item bonus, percent
	int pulseStat; // 9: speed item time, percent
	int comboStat; // 10: speed item combo bonus, percent
	int jumpStat; // 11: jump pad height, percent
	int boostStat; // 12: jump pad speed, percent
	int bonusStat; // 13: jump pad speed kept on a jump, percent
	int stepCost; // 14: energy for the double jump
	int rushCost; // 15: energy for a rush
	int cooldownTime; // 16: rush cooldown, ms
	int rushStat; // 17: rush speed, percent
	int fullEnergy; // 18: energy needed for the turbo
	int turboSpeed; // 19: turbo speed, percent
	int turboTime; // 20: turbo time, ms
}
