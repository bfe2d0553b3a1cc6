/*
 * Declares every sound clip the game uses as a static field, each built from a raw resource id, a
 * flag, a float and a byte. Every field is created once, when the class is first loaded, and then
 * shared. allSounds gathers all 47 clips into one array. The float ranges from 0.6 to 1.0 across
 * the clips, and the byte is 0 for every clip. Clips needing a different setting are changed here
 * in the constructor arguments.
 */
package com.melverio.turbo;

import cn.solratra.game.runkid.R;

import com.melverio.game.audio.SoundClip;

public final class SoundEffects {
	
	/**
	 * gameBgm, coverBgm and turboCountdown are the only clips that pass false as the flag. Every
	 * other clip passes true.
	 */
	public static SoundClip	gameBgm						= new SoundClip(R.raw.game_bg1, false,
			.7f, (byte) 0);
	/**
	 * Both background tracks share the value 0.7 and the false flag.
	 */
	public static SoundClip	coverBgm					= new SoundClip(R.raw.cover, false, 0.7f, (byte) 0);
	
	/**
	 * Unlike the other non-music clips, this countdown clip passes false, the same flag as the two
	 * background tracks.
	 */
	public static SoundClip	turboCountdown				= new SoundClip(R.raw.turbo_ctn, false, 1f, (byte) 0);
	
	/**
	 * The four run clips share one setting of 0.9, the same value used by the four numbered shoot
	 * clips and rushReadySound.
	 */
	public static SoundClip	run1Sound					= new SoundClip(R.raw.run1, true, 0.9f, (byte) 0);
	public static SoundClip	run2Sound					= new SoundClip(R.raw.run2, true, 0.9f, (byte) 0);
	public static SoundClip	run3Sound					= new SoundClip(R.raw.run3, true, 0.9f, (byte) 0);
	public static SoundClip	run4Sound					= new SoundClip(R.raw.run4, true, 0.9f, (byte) 0);
	public static SoundClip	jumpSound					= new SoundClip(R.raw.jump, true, 1f, (byte) 0);
	public static SoundClip	deathSound					= new SoundClip(R.raw.death, true, 1f, (byte) 0);
	public static SoundClip	shootSound					= new SoundClip(R.raw.shoot, true, 1f, (byte) 0);
	public static SoundClip	shootTrapSound				= new SoundClip(R.raw.shoot_trap, true, 1f, (byte) 0);
	public static SoundClip	shoot1Sound					= new SoundClip(R.raw.shoot1, true, 0.9f, (byte) 0);
	public static SoundClip	shoot2Sound					= new SoundClip(R.raw.shoot2, true, 0.9f, (byte) 0);
	public static SoundClip	shoot3Sound					= new SoundClip(R.raw.shoot3, true, 0.9f, (byte) 0);
	public static SoundClip	shoot4Sound					= new SoundClip(R.raw.shoot4, true, 0.9f, (byte) 0);
	public static SoundClip	rushReadySound				= new SoundClip(R.raw.rush_ready, true,
			.9f, (byte) 0);
	public static SoundClip	megaJumpSound				= new SoundClip(R.raw.mega_jump, true, 1f, (byte) 0);
	public static SoundClip	speedUpSound				= new SoundClip(R.raw.speed_up, true, 1f, (byte) 0);
	public static SoundClip	eatBulletsSound				= new SoundClip(R.raw.eat_bullets, true,
			1f, (byte) 0);
	public static SoundClip	slowdownSound				= new SoundClip(R.raw.slowdown, true, 1f, (byte) 0);
	/**
	 * behitExchangeSound is one of four clips at 0.8, with the three start voices. The only lower
	 * value is rushSound at 0.6.
	 */
	public static SoundClip	behitExchangeSound			= new SoundClip(R.raw.behit_exchange, true,
			.8f, (byte) 0);
	public static SoundClip	behitFreezeSound			= new SoundClip(R.raw.behit_freeze, true,
			1f, (byte) 0);
	public static SoundClip	landingSound				= new SoundClip(R.raw.landing, true, 1f, (byte) 0);
	public static SoundClip	photoSound					= new SoundClip(R.raw.photo, true, 1f, (byte) 0);
	/**
	 * At 0.6, rushSound has the lowest float value in the file.
	 */
	public static SoundClip	rushSound					= new SoundClip(R.raw.rush, true, .6f, (byte) 0);
	/**
	 * The three start voices are numbered 1 to 3 and share the same arguments.
	 */
	public static SoundClip	startVoice1					= new SoundClip(R.raw.start_voice1, true,
			.8f, (byte) 0);
	public static SoundClip	startVoice2					= new SoundClip(R.raw.start_voice2, true,
			.8f, (byte) 0);
	public static SoundClip	startVoice3					= new SoundClip(R.raw.start_voice3, true,
			.8f, (byte) 0);
	public static SoundClip	lightningSound				= new SoundClip(R.raw.lightning, true, 1f, (byte) 0);
	public static SoundClip	startSound					= new SoundClip(R.raw.start, true, 1f, (byte) 0);
	public static SoundClip	startCrowdSound				= new SoundClip(R.raw.start_crowd, true, 1f, (byte) 0);
	public static SoundClip	btnClickSound				= new SoundClip(R.raw.btn_click, true, 1f, (byte) 0);
	public static SoundClip	turboSound					= new SoundClip(R.raw.turbo, true, 1f, (byte) 0);
	public static SoundClip	timeAddSound				= new SoundClip(R.raw.time_add, true, 1f, (byte) 0);
	public static SoundClip	buttonUpgradeSound			= new SoundClip(R.raw.button_upgrade, true,
			1f, (byte) 0);
	public static SoundClip	logoSound					= new SoundClip(R.raw.melverio_logo_sound,
			true, 1f, (byte) 0);
	
	/**
	 * The finish voices come in pairs for four grades: bad, norm, good and best. Each grade has
	 * two clips. Crowd variants follow for bad, normal and good only; best has no crowd clip.
	 */
	public static SoundClip	finishBad1Voice				= new SoundClip(R.raw.voice_finish_bad1, true,
			1f, (byte) 0);
	public static SoundClip	finishBad2Voice				= new SoundClip(R.raw.voice_finish_bad2, true,
			1f, (byte) 0);
	public static SoundClip	finishNorm1Voice			= new SoundClip(R.raw.voice_finish_norm1,
			true,
																			1f, (byte) 0);
	public static SoundClip	finishNorm2Voice			= new SoundClip(R.raw.voice_finish_norm2,
			true,
																			1f, (byte) 0);
	public static SoundClip	finishGood1Voice			= new SoundClip(R.raw.voice_finish_good1,
			true,
																			1f, (byte) 0);
	public static SoundClip	finishGood2Voice			= new SoundClip(R.raw.voice_finish_good2,
			true,
																			1f, (byte) 0);
	public static SoundClip	finishBest1Voice			= new SoundClip(R.raw.voice_finish_best1,
			true,
																			1f, (byte) 0);
	public static SoundClip	finishBest2Voice			= new SoundClip(R.raw.voice_finish_best2,
			true,
																			1f, (byte) 0);
	public static SoundClip	finishBadCrowdVoice			= new SoundClip(R.raw.voice_finish_bad_crowd,
			true,
																			1f, (byte) 0);
	public static SoundClip	finishNormalCrowdVoice		= new SoundClip(
			R.raw.voice_finish_normal_crowd, true, 1f, (byte) 0);
	public static SoundClip	finishGoodCrowdVoice		= new SoundClip(
			R.raw.voice_finish_good_crowd, true, 1f, (byte) 0);
	
	/**
	 * Holds all 47 clips declared above, each exactly once, in an order that differs from their
	 * declaration order, starting with coverBgm and then gameBgm. It is declared last because
	 * static fields are set from top to bottom. Moving it above any clip field would store null
	 * for that clip. A new clip must be added both as a field and here.
	 */
	public static SoundClip[]	allSounds				= { coverBgm, gameBgm, jumpSound, shootSound,
			shoot1Sound, shoot2Sound,
															shoot3Sound, shoot4Sound, deathSound,
															eatBulletsSound, megaJumpSound,
															speedUpSound, slowdownSound, landingSound,
															photoSound, rushSound, run1Sound,
															run2Sound, run3Sound, run4Sound,
															shootTrapSound, behitExchangeSound,
															startVoice1, startVoice2, startVoice3,
															startSound, startCrowdSound,
															behitFreezeSound, rushReadySound,
															btnClickSound, turboSound, turboCountdown,
															finishBad1Voice, finishBad2Voice,
															finishNorm1Voice, finishNorm2Voice,
															finishGood1Voice, finishGood2Voice,
															finishBest1Voice, finishBest2Voice,
															finishBadCrowdVoice,
															finishNormalCrowdVoice,
															finishGoodCrowdVoice,
															buttonUpgradeSound, timeAddSound,
															logoSound, lightningSound };
}
