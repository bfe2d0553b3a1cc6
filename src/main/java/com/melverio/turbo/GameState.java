/*
 * Static game data that the rest of the program shares: progress and score tables, per-row layout
 * arrays, counters for the current run, animation frame id tables and the music clip now playing.
 * Nothing here is synchronized, so all access must stay on one thread or be guarded by the caller.
 * Arrays given no size here stay null until other code assigns them. SaveStorage.saveLevels writes
 * levelScores under keys prefixed by the current character.
 */
package com.melverio.turbo;

import com.melverio.game.audio.SoundClip;

public final class GameState {
	
	public static int	character;
	
	public static int[] timeLimits		 = new int[21];
	
	/**
	 * Twelve entries, matching the twelve keys that saveLevels writes for each character.
	 */
	public static int[] levelScores		 = new int[12];
	public static int[] levelStars		 = new int[12];
	
	public static int[] scoreValues;
	public static int[] levelUnlocks;
	public static int[] bestTimes;
	public static int[] stars;
	public static int[] medals;
	
	/**
	 * Each of the six row arrays holds one slot per row, indices 0 to 5.
	 */
	public static int[] rowHeights		 = new int[6];
	public static int[] rowWidths		 = new int[6];
	public static int[] rowOffsets		 = new int[6];
	public static int[] rowSpeeds		 = new int[6];
	public static int[] rowTypes		 = new int[6];
	public static int[] rowCounts		 = new int[6];
	
	public static int	coins;
	public static int	gameMode;
	public static int	lives;
	public static int	season;
	
	public static boolean	soundEnabled		  = false;
	public static int	gift1Taken;
	public static int	gift2Taken;
	
	public static int	stageIndex;
	public static int	coinCount;
	public static int	levelIndex;
	
	public static int	gems;
	public static int	stageTimer;
	public static int	bonusCount;
	public static boolean gameOver;
	
	public static int	levelsCleared;
	
	public static int[] hitCounts;
	public static int[] collectedItems;
	public static int[] obstacleX;
	public static int[] obstacleY;
	public static int[] obstacleTypes;
	public static int[] trapX;
	public static int[] trapY;
	public static int[] trapTypes;
	
	public static int[] runFrameIds;
	public static int[] jumpFrameIds;
	public static int[] speedUpFrameIds;
	public static int[] freezeFrameIds;
	public static int[] slowdownFrameIds;
	public static int[] lightningFrameIds;
	public static int[] shootFrameIds;
	public static int[] shootAnimIds;
	
	public static int[] deathFrameIds;
	
	public static int[] bonusFlags		= new int[21];
	
	public static SoundClip currentMusic;
	
	public static int[] helpShown		= new int[20];
}
