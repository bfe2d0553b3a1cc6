/*
 * Shows the end-of-race result panel and saves the race's records and progress. start() works out
 * a bonus pool from the current gameMode's stars, timer or distance, adds score plus bonus to
 * GameState.coins at once, and primes the counters. update() then moves an elapsedMS timeline
 * forward by the frame delta. The cover fades out over the first 500 ms, and records and progress
 * are saved once at that point. From 1200 ms the panel fades in, and from 3000 ms the score and
 * then the bonus count up. If a goal was newly reached, a ring, spinner and tick overlay plays
 * from 3500 to 6200 ms. draw() and handleTouch() read the same timeline and flags, so start() must
 * run before each result is shown, and stop() hides it.
 */
package com.melverio.turbo.hud;

import com.melverio.game.align.Alignment;
import com.melverio.game.opengl.NumberDisplay;
import com.melverio.game.opengl.TextureQuad;
import com.melverio.game.opengl.scale.ScaleMode;
import com.melverio.game.opengl.scale.ScreenScale;
import com.melverio.game.ui.ClickableButton;
import com.melverio.game.ui.TextLabel;
import com.melverio.game.ui.TimeDisplay;
import com.melverio.game.ui.TouchInput;
import com.melverio.turbo.EventLogger;
import com.melverio.turbo.GameContextHolder;
import com.melverio.turbo.GameRenderer;
import com.melverio.turbo.GameState;
import com.melverio.turbo.SaveStorage;
import com.melverio.turbo.TextureManifest;
import com.melverio.turbo.assets.SceneryTextures;
import com.melverio.turbo.effects.Stats;
import com.melverio.turbo.race.RaceScreen;
import com.melverio.turbo.race.SceneManager;
import com.melverio.turbo.upgrade.LevelTable;
import com.melverio.turbo.upgrade.UpgradeLogic;
import com.util.core.log.Logger;

import javax.microedition.khronos.opengles.GL10;

public final class ResultScreen {
	
	/**
	 * Bonus still to be counted; it drains only after mCounterPool2 reaches 0.
	 */
	private int mCounterPool; //bonus
	private int mCounterPool2; //score
	/**
	 * Sum moved so far out of both pools, shown on mCounter4; at the end it equals score plus
	 * bonus.
	 */
	private int mCounterGet;	//get
	
	private TextureQuad mResultFrame;
	private NumberDisplay mResultNum;
	/**
	 * mCounter1 shows remaining score, mCounter2 the level number (mode 0) or the star/distance
	 * result (modes 2, 3, 5), mCounter3 remaining bonus and mCounter4 the counted total.
	 */
	private NumberDisplay mCounter1;
	private NumberDisplay mCounter2;
	private NumberDisplay mCounter3;
	private NumberDisplay mCounter4;
	/**
	 * Six banners indexed directly by GameState.gameMode.
	 */
	private TextureQuad[] mModeBanners;
	private boolean mActive;
	private TextureQuad mCoin;
	private ClickableButton mRetryButton;
	private ClickableButton mMenuButton;
	private ClickableButton mNextButton;
	/**
	 * Order matters: handleTouch treats index 0 as retry, 1 as menu and 2 as next.
	 */
	private ClickableButton[] mbuttons;
	
	/**
	 * mResultTempValue holds stars or distance, mResultTempValue2 the timer divided by 100;
	 * update() compares them against stored records.
	 */
	private int mResultTempValue;
	private int mResultTempValue2;
	
	private GoalList mGoals;
	private StatusPanel mTopStatus;
	private TextureQuad mTick;
	private TextureQuad mRing;
	private TextureQuad mSpinner;
	
	/**
	 * Filled by saveProgress(); draw() puts a tick on each true slot in the overlay.
	 */
	private boolean[] mGoalNewlyReached;
	
	private TextLabel mFontBack;
	
	/**
	 * Set once both pools are empty; with mPlaying it enables the buttons.
	 */
	private boolean mAnimating;
	private TimeDisplay numberDisplay;
	/**
	 * Makes the goal list reload only once during the overlay fade-out.
	 */
	private boolean mResetProperty;
	/**
	 * Ensures records and progress are saved only once per start().
	 */
	private boolean mDoSave;
	/**
	 * Milliseconds since start(), advanced only inside update() and jumped forward by taps.
	 */
	private int elapsedMS;
	/**
	 * Alpha used as the GL colour by draw(); its meaning changes with the timeline phase.
	 */
	private float _currentA;
	/**
	 * False while a newly-reached-goal overlay is still pending; buttons and their touches wait
	 * for it to become true.
	 */
	private boolean mPlaying;
	
	/**
	 * Builds every quad, number display and button from manifest ids. The goal list and status
	 * panel are shared objects passed in and only read or refreshed here.
	 */
	public ResultScreen(TextureManifest manifest, GoalList goals, StatusPanel status) {		
		mGoals = goals;
		mTopStatus = status;
		mResultFrame = new TextureQuad(manifest, 292, ScaleMode.KeepRatio);
		mModeBanners = new TextureQuad[]{ 
				new TextureQuad(manifest, 294, ScaleMode.KeepRatio), 
				new TextureQuad(manifest, 295, ScaleMode.KeepRatio),
				new TextureQuad(manifest, 296, ScaleMode.KeepRatio),
				new TextureQuad(manifest, 297, ScaleMode.KeepRatio),
				new TextureQuad(manifest, 293, ScaleMode.KeepRatio),
				new TextureQuad(manifest, 531, ScaleMode.KeepRatio)};		
        mCoin = new TextureQuad(manifest, 161, ScaleMode.KeepRatio);
        
        mTick = new TextureQuad(manifest, 255, ScaleMode.KeepRatio);
        mRing = new TextureQuad(manifest, 299, ScaleMode.KeepRatio);       
        mSpinner = new TextureQuad(manifest, 298, ScaleMode.KeepRatio);
        
        mResultNum = new NumberDisplay(manifest, 272);
        mCounter1 = new NumberDisplay(manifest, 305);
        mCounter2 = new NumberDisplay(manifest, 305);
        mCounter3 = new NumberDisplay(manifest, 305);
        mCounter4 = new NumberDisplay(manifest, 305);
        
        mRetryButton = new ClickableButton(manifest, 101, 100, 
        		ScaleMode.KeepRatio, Alignment.CENTER, 397f, 210/2f);
        
        mMenuButton = new ClickableButton(manifest, 82, 81, 
        		ScaleMode.KeepRatio, Alignment.CENTER, 380/2f, 210/2f);
        
        mNextButton = new ClickableButton(manifest, 87, 86, 
        		ScaleMode.KeepRatio, Alignment.CENTER, 1210/2f, 210/2f);
        
        mbuttons = new ClickableButton[]{mRetryButton, mMenuButton, mNextButton};
        
        numberDisplay = new TimeDisplay(manifest);
		numberDisplay.setShortFormat();
		numberDisplay.setAlignment(Alignment.Left);
        
		// Three slots, one per mode-0 bonus row; other modes use only slot 0.
		mGoalNewlyReached = new boolean[3];
		mFontBack = SceneryTextures.getScreenCover();
	}
	
	public final void draw(GL10 gl){	
		if(!mActive)
			return;
		// Before 1200 ms only the cover is drawn, tinted by the alpha that fades it out.
		if(elapsedMS < 1200){
			gl.glColor4f(_currentA, _currentA, _currentA, _currentA);
			mFontBack.draw(gl);
		}else{
			// Once counting has finished, no alpha is set here, so the panel keeps whatever colour
			// is currently bound.
			if(!mAnimating){
				gl.glColor4f(_currentA, _currentA, _currentA, _currentA);
			}

			//the whole menu frame
			gl.glPushMatrix();
				// Centres the frame on virtual point (400, 255).
				gl.glTranslatef(ScreenScale.scaleX(400)- mResultFrame.getWidth()/2.0f , 
						ScreenScale.scaleY(255)- mResultFrame.getHeight()/2.0f, 0);
				
				gl.glPushMatrix();
					//frame background
					mResultFrame.draw(gl);
					//mode banner
					gl.glTranslatef(ScreenScale.scaleUniform(96), ScreenScale.scaleUniform(211), 0);
					// gameMode indexes the six mode banners, so it must be in 0 to 5.
					mModeBanners[GameState.gameMode].draw(gl);
				gl.glPopMatrix();
				// The star number is drawn only in modes 0 and 1, the modes where start() sets
				// mResultNum.
				if(GameState.gameMode<2){
					gl.glPushMatrix();
					//score reward
					gl.glTranslatef(ScreenScale.scaleUniform(153), ScreenScale.scaleUniform(265), 0);
					//center
					gl.glTranslatef(-mResultNum.getTotalWidth()/2f , -mResultNum.getDigitHeight()/2f, 0);
					mResultNum.draw(gl);
					gl.glPopMatrix();
				}
				gl.glPushMatrix();
				//main stats param
				gl.glTranslatef(ScreenScale.scaleUniform(325), ScreenScale.scaleUniform(298), 0);
					
				if(GameState.gameMode==0){
					gl.glPushMatrix();
					gl.glScalef(0.7f, 0.7f, 0);
					mCounter2.draw(gl);
					gl.glPopMatrix();
				}
					
				gl.glTranslatef(ScreenScale.scaleUniform(195), 0, 0);

				gl.glPushMatrix();
					gl.glScalef(0.7f, 0.7f, 0);
					// Modes 0, 1 and 4 show the race time here; modes 2, 3 and 5 show the star or
					// distance result.
					switch (GameState.gameMode) {
					case 0:
					case 1:
					case 4:
						numberDisplay.draw(gl);
						break;
					case 2:
					case 3:
					case 5:
						mCounter2.draw(gl);
						break;
					}
				gl.glPopMatrix();
				

				gl.glTranslatef(0, -ScreenScale.scaleUniform(30), 0);
				gl.glPushMatrix();
					gl.glScalef(0.7f,0.7f,0);
					mCounter1.draw(gl);
				gl.glPopMatrix();
				
				// The step back to the bonus column is wider in modes 2 to 5 than in modes 0 and
				// 1.
				switch (GameState.gameMode) {
				case 0:
				case 1:
					gl.glTranslatef(-ScreenScale.scaleUniform(195), 0, 0);
					break;
				default :
					gl.glTranslatef(-ScreenScale.scaleUniform(247), 0, 0);
					break;
				}
					
				gl.glPushMatrix();
					gl.glScalef(0.7f,0.7f,0);
					mCounter3.draw(gl);
				gl.glPopMatrix();
				gl.glTranslatef(0, -ScreenScale.scaleUniform(55), 0);
				
				mCoin.draw(gl);
				gl.glTranslatef(mCoin.getWidth(), ScreenScale.scaleUniform(2), 0);
				mCounter4.draw(gl);

				gl.glPopMatrix();
				
				gl.glPushMatrix();
					gl.glTranslatef(ScreenScale.scaleUniform(125), ScreenScale.scaleUniform(90), 0);
					mGoals.draw(gl);
				gl.glPopMatrix();
			gl.glPopMatrix();
			
			// The overlay appears only when saveProgress() cleared mPlaying and the timeline has
			// passed 3500 ms.
			if(!mPlaying && elapsedMS > 3500){
				
				gl.glColor4f(0, 0, 0, _currentA*0.8f);
				mFontBack.draw(gl);
				
				gl.glPushMatrix();
				{
					gl.glTranslatef(ScreenScale.scaleX(400), ScreenScale.scaleY(255), 0);
					
					gl.glColor4f(_currentA, _currentA, _currentA, _currentA);
					gl.glPushMatrix();{
						// One full turn every 20000 ms; for example, a total time of 25000 gives
						// 5000, which is 90 degrees.
						float angle = (GameRenderer.getTotalTime() % 20000L) * 360L
								/ 20000f;
						gl.glRotatef(angle, 0, 0, 1);
						gl.glTranslatef(-mRing.getWidth() / 2,
								-mRing.getHeight() / 2, 0);
						mRing.draw(gl);
					}
					gl.glPopMatrix();
					
					gl.glPushMatrix();{
						// Until 5500 ms the spinner grows and turns in with the alpha, from 180
						// degrees at alpha 0 to none at 1. After that it is drawn at full size
						// while the alpha fades.
						if(elapsedMS < (1200+4300)){
							gl.glRotatef((_currentA*180 - 180), 0, 0, -1);
							gl.glScalef(_currentA, _currentA, 1);
						}
						gl.glTranslatef(-mSpinner.getWidth()/2, -mSpinner.getHeight()/2, 0);
						mSpinner.draw(gl);
					}
					gl.glPopMatrix();
					
					gl.glTranslatef(
							ScreenScale.scaleUniform(123) - mResultFrame.getWidth() / 2.0f,
							ScreenScale.scaleUniform(89) - mResultFrame.getHeight() / 2.0f,
							0);
					
					// Mode 0 has three goal rows at offsets 70, 35 and 0; other modes have one row
					// at 35.
					if (GameState.gameMode == 0) {
						for (int i = 0; i < 3; i++) {
							gl.glPushMatrix();
								gl.glTranslatef(0, ScreenScale.scaleUniform(70 - i * 35), 0);
								if(mGoalNewlyReached[i]){
									gl.glColor4f(_currentA, _currentA, _currentA, _currentA);
									mTick.draw(gl);
								}
							gl.glPopMatrix();
						}
					} else {
						gl.glPushMatrix();
							gl.glTranslatef(0, ScreenScale.scaleUniform(35), 0);
							if(mGoalNewlyReached[0]){
								gl.glColor4f(_currentA, _currentA, _currentA, _currentA);
								mTick.draw(gl);
							}
						gl.glPopMatrix();
					}
				}
				gl.glPopMatrix();
			}
			// Next is drawn only in mode 0 and only when the next stage is already unlocked.
			if(mPlaying && mAnimating){
				mRetryButton.draw(gl);
				mMenuButton.draw(gl);
				if(GameState.gameMode == 0){
					if(GameState.levelsCleared > GameState.levelIndex){
						mNextButton.draw(gl);
					}
				}
			}
		}
		// Resets the colour so later drawing is not tinted.
		gl.glColor4f(1, 1, 1, 1);
	}
	
	public final void stop(){
		mActive = false;
	}
	
	/**
	 * Bonus pools per mode: in mode 1, 1 star gives 1000 and 3 stars give 600. In mode 2, 0 stars
	 * give 50 and 3 stars give 500. Mode 3 gives two thirds of the distance (300 gives 200), mode
	 * 4 a flat 1200, and mode 5 three fifths (500 gives 300).
	 */
	public final void start(){
		elapsedMS = 0;
		mActive = true;
		mDoSave = true;

		switch (GameState.gameMode) {
		case 1:
			mResultTempValue = mTopStatus.getStars();
			mResultNum.setValue(mResultTempValue);
			mResultTempValue2 = (int) RaceScreen.getTimer()/100;
			if(mResultTempValue == 1){
				mCounterPool = 1000;				
			}else{
				mCounterPool = 900 - mResultTempValue * 100;
			}
			break;
		case 3:
			mResultTempValue = RaceScreen.getDistance();
			mCounter2.setValue(mResultTempValue);
			mCounterPool = (mResultTempValue * 2) / 3;
			break;
		case 4:
			mResultTempValue2 = (int)RaceScreen.getTimer()/100;
			mCounterPool = 1200;
			break;
		case 2:
			mResultTempValue = mTopStatus.getStars();
			mCounter2.setValue(mResultTempValue);
			mCounterPool = mResultTempValue == 0 ? 50 : (mResultTempValue*100)+200;
			break;
		case 5:
			mResultTempValue = RaceScreen.getDistance();
			mCounter2.setValue(mResultTempValue);
			mCounterPool = (mResultTempValue * 3) / 5;
			break;
		case 0:
			{
				mResultTempValue = mTopStatus.getStars();
				mResultNum.setValue(mResultTempValue);
				mResultTempValue2 = (int) RaceScreen.getTimer()/100;
				mCounter2.setValue(GameState.levelIndex + 1);
				// reward multiplier grows with the level
				float factor = GameState.levelIndex < 4 ? 0.2f + GameState.levelIndex * 0.1f
						: GameState.levelIndex < 59 ? 0.5f + GameState.levelIndex / 5 * 0.1f : 2.0f;
				// 1 to 4 stars map to 500, 300, 200 and 100; any other star count gets 50. For
				// example, 1 star at levelIndex 12 gives 350.
				int pool = 50;
				if(mResultTempValue == 1){
					pool = 500;
				}else if(mResultTempValue == 2){
					pool = 300;
				}else if(mResultTempValue == 3){
					pool = 200;
				}else if(mResultTempValue == 4){
					pool = 100;
				}
				mCounterPool = (int) (pool * factor);
				break;
			}
		default:
			mCounterPool = 0;
			break;
		}
		// Coins are credited in full here; the counting in update() only animates the display.
		int xBoxValue = mTopStatus.getScore();
		int mCeremonyPool = xBoxValue + mCounterPool;
		GameState.coins += mCeremonyPool;
		mCounter1.setValue(xBoxValue);
		mCounter3.setValue(mCounterPool);
		mCounterPool2 = xBoxValue;
		mCounterGet = 0;
		mCounter4.setValue(0);
		numberDisplay.setTime(RaceScreen.getTimer());
		mAnimating = false;
		mPlaying = true;
		mResetProperty = true;

		// Reloads goal states before update() saves progress.
		mGoals.loadStates();
		
		// Results go into Stats.counters here, before update() reaches saveProgress().
		Stats.counters[17] = mResultTempValue2;
		Stats.counters[15] = mResultTempValue;
		Stats.counters[18] = xBoxValue;
		
		GameContextHolder.sendMessage(1, 0);
	}
	
	/**
	 * Mode 0 grants a gem and sets a bit for each bonus row newly met on this level. It unlocks
	 * the next level once any bit is set, and every 15th level also unlocks a tournament. Other
	 * modes compare against one entry chosen by rowHeights. Clearing mPlaying here is what makes
	 * the overlay play.
	 */
	private void saveProgress(){
		boolean isUnlocked = false;		
		if(GameState.gameMode == 0){
			// mGoalNewlyReached has 3 slots, so the bonus table must have at most 3 rows.
			for (int i = 0; i < LevelTable.getBonusRow().length; i++) {
				if (Stats
						.counterReached(
								LevelTable.getBonusRow()[i][0],
								LevelTable.getBonusRow()[i][1])) {
					// Bit i of hitCounts[levelIndex] records bonus row i. It is tested by halving i
					// times, while mask becomes 2^i; for example, i=2 gives mask 4.
					int data = GameState.hitCounts[GameState.levelIndex];
					int mask = 1;
					for (int j = 0; j < i; j++) {
						data /= 2;
						mask *= 2;
					}
					// A clear bit means the goal is newly met. For example, with hitCounts 5 (bits
					// 0 and 2) and row 1 met, data becomes 2, which is even, so 2 is added, giving
					// 7.
					isUnlocked = data % 2 == 0;
					if (!isUnlocked) {
						mGoalNewlyReached[i] = false;
					} else {
						mGoalNewlyReached[i] = true;
						mPlaying = false;
						GameState.hitCounts[GameState.levelIndex] += mask;
						GameState.gems++;
					}
				} else {
					mGoalNewlyReached[i] = false;
				}
			}
			// Any bit set means the level counts as cleared.
			if (GameState.hitCounts[GameState.levelIndex] > 0) {
				if(GameState.levelIndex<59){
					GameState.collectedItems[GameState.levelIndex+1] = 1;
					SaveStorage.putInt(GameState.character+"lock"+(GameState.levelIndex+1), GameState.collectedItems[GameState.levelIndex+1]);
				}
				// When levelIndex is 14, 29, 44 or 59, tournamentIndex is 0 to 3. Index 3 unlocks no
				// further stage group.
				int tournamentIndex = (GameState.levelIndex+1)/15 - 1;
				if((GameState.levelIndex+1)%15 == 0){
					if(tournamentIndex < 3){
						GameState.obstacleTypes[tournamentIndex+1] = 1;
						SaveStorage.putInt(GameState.character+"stageLock"+(tournamentIndex+1), 1);
					}
					GameState.shootAnimIds[tournamentIndex] = 1;
					SaveStorage.putInt(GameState.character+"tournament"+tournamentIndex, 1);
				}
				
				// Max keeps a replay of an earlier level from lowering the cleared count.
				GameState.levelsCleared = Math.max(GameState.levelsCleared, GameState.levelIndex + 1);
				if(GameState.levelsCleared <= 60){
					SaveStorage.putInt(GameState.character+"E", GameState.levelsCleared);
					if(GameState.levelsCleared == 60){
						GameState.coinCount = 1;
						SaveStorage.putInt(GameState.character+"witch", 1);
					}
					
				}
				Logger.info("level = "+GameState.levelIndex);
			}else{
				Logger.warn("level = "+GameState.levelIndex);
			}
			SaveStorage.putInt(GameState.character+"A"+GameState.levelIndex, GameState.hitCounts[GameState.levelIndex]);
			UpgradeLogic.autoUpgrade();
		}else{			
			// The entry index is rowHeights/2, so it moves up only every second increment; for
			// example, 2 and 3 both look up entry 1.
			if (Stats.counterReached(
					LevelTable.lookupEntry(GameState.gameMode, GameState.rowHeights[GameState.gameMode]/2)[0],
							LevelTable.lookupEntry(GameState.gameMode, GameState.rowHeights[GameState.gameMode]/2)[1])) {
				GameState.rowHeights[GameState.gameMode] += 1;
				GameState.gems++;
				// unlock
				mGoalNewlyReached[0] = true;
				mPlaying = false;
				// The saved value rounds up to even: height 3 stores 4, and height 4 stores 4.
				SaveStorage.putInt(GameState.character+"K"+GameState.gameMode, ((GameState.rowHeights[GameState.gameMode]+1)/2)*2);
				Logger.info("gameMode = "+GameState.gameMode);
			} else {
				mGoalNewlyReached[0] = false;
				Logger.warn("gameMode = "+GameState.gameMode);
			}
		}
		// Persists levels, gems and coins, including coins already added in start().
		SaveStorage.saveLevels();
		SaveStorage.putInt("D", GameState.gems);
		SaveStorage.putInt("C", GameState.coins);
	}

	/**
	 * Always returns false. Taps can jump the timeline forward; button handling starts only after
	 * counting ends and any overlay has finished.
	 */
	public final boolean handleTouch(TouchInput touchInput){
		if(!mActive) return false;
		// A tap during the fade gap jumps to 1195 ms and leaves the last step to update(). This
		// window opens only after 500 ms, by which time update() has already saved, so skipping
		// never skips the save.
		if(elapsedMS < 1200 && elapsedMS > 500){
			if(touchInput.getPointerIndex() == 0){
				elapsedMS = 1195;
			}
			return false;
		}
		// A tap during the wait jumps straight to the point where counting starts.
		if(elapsedMS > 1500 && elapsedMS < 3000){
			if(touchInput.getPointerIndex() == 0){
				//skip counting
				elapsedMS = 3000;
			}
			return false;
		}
		if(!mAnimating || !mPlaying) return false;

		int action = touchInput.getActionCode();
		switch (action) {
			// Code 0 presses any button under pointer 0; code 1 fires a pressed button only if the
			// pointer is still over it.
			case 0:
				for(int i=0; i<mbuttons.length; i++){
					if(mbuttons[i].hitTest(touchInput.getPointerX(0), touchInput.getPointerY(0))){
						mbuttons[i].press();
					}
				}
				break;
			case 1:
				for(int i=0; i<mbuttons.length; i++){
					if(mbuttons[i].isPressed() && mbuttons[i].hitTest(touchInput.getPointerX(0), touchInput.getPointerY(0))){
						switch (i) {
						case 0:
							RaceScreen.requestRestart();
							break;
						case 1:
							SceneManager.switchScene(3);
							break;
						case 2:
							if(GameState.gameMode == 0){
								// At every 15th level, Next goes to scene 3 instead of the next
								// stage.
								if(((GameState.levelIndex+1)%15) == 0){
									GameState.soundEnabled = true;
									SceneManager.switchScene(3);
								}else{
									// The player advances only when the next stage is unlocked
									// (levelsCleared > levelIndex) and levelIndex stays below the last index, 59.
									if(GameState.levelsCleared > GameState.levelIndex){
										if(GameState.levelIndex < 59){
											GameState.levelIndex ++;
											SceneManager.switchScene(4);
										}
									}
								}
							}
							break;
						}
						// Only a button that fired is released here.
						mbuttons[i].release();
					}
				}
				break;

		}
		return false;
	}
	
	/**
	 * Per-frame step of the timeline. Counting moves a share of the pool each frame, not each
	 * millisecond, so its speed depends on the frame rate.
	 */
	public final void update(){
		if(!mActive) return;

		if(elapsedMS < 1200){
			elapsedMS += GameRenderer.getFrameDelta();
			// Fades from 1 to 0 over 500 ms; for example, 250 ms gives 0.5.
			_currentA = (500-elapsedMS)/500f;
			if(_currentA < 0)
				_currentA = 0;

			// Alpha reaches 0 at 500 ms, which fires the one save: best records first, then
			// saveProgress().
			if(_currentA == 0 && mDoSave){
				mDoSave = false;
				switch (GameState.gameMode) {
				case 1:
					// Modes 1 and 4 keep the smaller value and treat 0 as no record yet; modes 2,
					// 3 and 5 keep the larger one.
					if(GameState.rowWidths[GameState.gameMode] > mResultTempValue || GameState.rowWidths[GameState.gameMode]==0){
						GameState.rowWidths[GameState.gameMode] = mResultTempValue;
						SaveStorage.putInt(GameState.character+"J"+GameState.gameMode, mResultTempValue);
					}
					EventLogger.logRaceEvent(GameState.gameMode, mResultTempValue);
					break;
				case 3:
					if(GameState.rowWidths[GameState.gameMode] < mResultTempValue){
						GameState.rowWidths[GameState.gameMode] = mResultTempValue;
						SaveStorage.putInt(GameState.character+"J"+GameState.gameMode, mResultTempValue);
					}
					EventLogger.logRaceEvent(GameState.gameMode, mResultTempValue);
					break;
				case 4:
					if(GameState.rowWidths[GameState.gameMode] > mResultTempValue2 || GameState.rowWidths[GameState.gameMode]==0){
						GameState.rowWidths[GameState.gameMode] = mResultTempValue2;
						SaveStorage.putInt(GameState.character+"J"+GameState.gameMode, mResultTempValue2);
					}
					EventLogger.logRaceEvent(GameState.gameMode, mResultTempValue2);
					break;
				case 2:
					if(GameState.rowWidths[GameState.gameMode] < mResultTempValue){
						GameState.rowWidths[GameState.gameMode] = mResultTempValue;
						SaveStorage.putInt(GameState.character+"J"+GameState.gameMode, mResultTempValue);
					}
					EventLogger.logRaceEvent(GameState.gameMode, mResultTempValue);
					break;
				case 5:
					if(GameState.rowWidths[GameState.gameMode] < mResultTempValue){
						GameState.rowWidths[GameState.gameMode] = mResultTempValue;
						SaveStorage.putInt(GameState.character+"J"+GameState.gameMode, mResultTempValue);
					}
					EventLogger.logRaceEvent(GameState.gameMode, mResultTempValue);
					break;
				case 0:
					// Mode 0 keeps the smallest nonzero star count and time for each level.
					if(GameState.deathFrameIds[GameState.levelIndex] > mResultTempValue || GameState.deathFrameIds[GameState.levelIndex] == 0){
						GameState.deathFrameIds[GameState.levelIndex] = mResultTempValue;
						SaveStorage.putInt(GameState.character+"I"+GameState.levelIndex, mResultTempValue);
					}
					if(GameState.runFrameIds[GameState.levelIndex] > mResultTempValue2|| GameState.runFrameIds[GameState.levelIndex]==0){
						GameState.runFrameIds[GameState.levelIndex] = mResultTempValue2;
						SaveStorage.putInt(GameState.character+"H"+GameState.levelIndex, mResultTempValue2);
					}
					EventLogger.logStageEvent(GameState.levelIndex, mResultTempValue);
					break;
				}
				saveProgress();
			}
		}else{
			// Fades the panel in over 200 ms; for example, 1300 ms gives 0.5, and it is full from
			// 1400.
			_currentA = ((elapsedMS-1200)/200f);
			if(_currentA > 1){
				_currentA = 1;
			}	
			
			if(elapsedMS < 3000){
				// wait to count
				elapsedMS += GameRenderer.getFrameDelta();
			}else if(mCounterPool2 > 0){
				// Takes a fifth of the rest, at least 10, and never more than what remains. For
				// example, 1234 takes 246; 40 takes 10 rather than 8; 7 takes the last 7.
				int gap1 = mCounterPool2 / 5;
				if(gap1 < 10){
					gap1 = 10 > mCounterPool2 ? mCounterPool2:10;
				}
				mCounterPool2 -= gap1;
				mCounterGet += gap1;
				mCounter1.setValue(mCounterPool2);
				mCounter4.setValue(mCounterGet);
			}else if(mCounterPool>0){
				int gap1 = mCounterPool / 5;
				if(gap1 < 10){
					gap1 = 10 > mCounterPool ? mCounterPool:10;
				}
				mCounterPool -= gap1;
				mCounterGet += gap1;

				mCounter3.setValue(mCounterPool);
				mCounter4.setValue(mCounterGet);
			}else{
				// On the first frame with both pools empty, counting is marked finished and, if no
				// overlay is pending, message 5 is sent.
				if(!mAnimating){
					mAnimating = true;
					if(mPlaying){
						GameContextHolder.sendMessage(5, 0);
					}					
				}
				elapsedMS += GameRenderer.getFrameDelta();
				if(elapsedMS > 3500){
					if(!mPlaying){
						
						// Overlay alpha rises from 3500 to 4200 ms, holds at 1 until 5500 and
						// falls back to 0 at 6200. That last step is continuous, because (6200 -
						// 5500) / 700 is 1.
						if(elapsedMS < 5500){
							_currentA = (elapsedMS-3500)/700f;
							if(!(_currentA <= 1)){
								_currentA = 1;
							}
						}else{
							
							// Refreshes the goal list once, at the start of fade-out, after
							// saveProgress() has changed progress.
							if(mResetProperty){
								mGoals.loadStates();
								mResetProperty = false;
							}
							_currentA = (6200-elapsedMS)/700f;
							// When the fade-out ends, mPlaying turns true and message 5 is sent,
							// which unlocks the buttons.
							if(!(_currentA >= 0)){
								_currentA = 0;
								mPlaying = true;
                                GameContextHolder.sendMessage(5, 0);
							}
						}
					}
				}
			}
		}
		
	}
}
