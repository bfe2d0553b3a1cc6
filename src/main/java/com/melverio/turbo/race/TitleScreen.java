/*
 * Runs the title menu: start syncs the sound and music toggles with saved settings, draw layers a
 * backdrop, a panel chosen by GameState.character, four menu buttons, the two toggles, a
 * CharacterSelector and a gift dialog, and onTouch routes input. Touches go first to an open gift
 * dialog, then to the selector, and only then to the buttons. A menu button is pressed on action
 * code 0 and fires on code 1 when still pressed and under the pointer, while the toggles flip on
 * code 0 itself.
 */
package com.melverio.turbo.race;

import cn.cmgame.billing.api.GameInterface;

import com.melverio.game.settings.Settings2;
import com.melverio.game.opengl.TextureQuad;
import com.melverio.game.opengl.scale.ScaleMode;
import com.melverio.game.opengl.scale.ScreenScale;
import com.melverio.game.ui.ClickableButton;
import com.melverio.game.ui.TouchInput;
import com.melverio.turbo.GameActivity;
import com.melverio.turbo.GameRenderer;
import com.melverio.turbo.GameState;
import com.melverio.turbo.SaveStorage;
import com.melverio.turbo.SoundEffects;
import com.melverio.turbo.TextureManifest;
import com.melverio.turbo.frame.CharacterSelector;
import com.melverio.turbo.frame.FrameDialog;
import com.melverio.turbo.frame.FrameType;

import javax.microedition.khronos.opengles.GL10;

/**
 * Menu scene with a column of buttons, sound and music toggles, a
 * {@link CharacterSelector} and a gift dialog drawn on top.
 */
public final class TitleScreen extends Screen {

    @Override
    public final void start() {
        setToggle(Settings2.soundEnabled, soundIcon);
        setToggle(Settings2.musicEnabled, musicIcon);
    }

    /**
     * Only the sound toggle starts or stops the music player, playing GameState.currentMusic; for
     * the music toggle this just sets the pressed look.
     */
    private void setToggle(boolean isOn, ClickableButton button) {
        if (isOn) {
            button.press();
            if (button == soundIcon) {
                GameRenderer.musicPlayer.play(GameState.currentMusic);
            }
        } else {
            button.release();
            if (button == soundIcon) {
                GameRenderer.musicPlayer.stop();
            }
        }
    }

    /**
     * Index into menuButtons of the last button pressed; stays 0 until a press and keeps its value
     * across touches.
     */
    private int selectedButton;
    private TextureQuad background;
    private TextureQuad bgOn;
    private TextureQuad bgOff;
    private TextureQuad  hintIcon;
    private ClickableButton hintFrame;
    private ClickableButton musicToggle;
    private ClickableButton vibrateToggle;
    private ClickableButton soundIcon;
    private ClickableButton musicIcon;
    private ClickableButton shopButton;
    private ClickableButton[] menuButtons;
    public CharacterSelector giftRenderer;
    private FrameDialog giftFrame;

    public TitleScreen(TextureManifest atlas) {
        background = new TextureQuad(atlas, 165);
        bgOn = new TextureQuad(atlas, 552, ScaleMode.KeepRatio);
        bgOff = new TextureQuad(atlas, 553, ScaleMode.KeepRatio);


        hintIcon = new TextureQuad(atlas, 512);
        hintFrame = new ClickableButton(atlas, 109, 108,
                ScaleMode.KeepRatio, 567.0F, 261.0F);
        musicToggle = new ClickableButton(atlas, 89,
                88, ScaleMode.KeepRatio, 567.0F, 183.0F);
        vibrateToggle = new ClickableButton(atlas, 84,
                83, ScaleMode.KeepRatio, 567.0F, 105.0F);
        soundIcon = new ClickableButton(atlas, 91,
                92, ScaleMode.KeepRatio, 570.0F, 26.0F);
        musicIcon = new ClickableButton(atlas, 93,
                94, ScaleMode.KeepRatio, 630.0F, 26.0F);
        shopButton = new ClickableButton(atlas, 573,
                573, ScaleMode.KeepRatio, 690.0F, 26.0F);

        // Array order fixes the action on release: 0 switches to scene 3, 1 shows giftRenderer, 2
        // switches to scene 4 with the shop overlay, 3 opens more games.
        menuButtons = new ClickableButton[] { hintFrame, musicToggle,
                vibrateToggle, shopButton };

        giftRenderer = new CharacterSelector(atlas,this);

        giftFrame = FrameDialog.getInstance(atlas, FrameType.giftFrame1);
        giftFrame.setSlot(0);

        // Saved flags overwrite the shared gift fields each time this screen is built.
        GameState.gift1Taken = SaveStorage.getInt("gift1");
        GameState.gift2Taken = SaveStorage.getInt("gift2");

        if ((GameState.gift1Taken != 0) || (GameState.gift2Taken != 0)) {
        }
    }

    /** Closes the gift dialog if it is showing; returns whether it was. */
    @Override
    public final boolean handleBack() {
        boolean visible = false;
        if (giftFrame.isOpen()) {
            giftFrame.close();
            visible = true;
        }
        return visible;
    }

    @Override
    public final void draw(GL10 gl) {
        background.draw(gl);

        gl.glPushMatrix();
        // The panel is offset by uniform (220, 20) inside its own push and pop, so the buttons
        // drawn next keep the screen origin.
        gl.glTranslatef(ScreenScale.scaleUniform(220),
                ScreenScale.scaleUniform(20), 0);
        // Character 0 shows bgOn; any other value shows bgOff.
        if (GameState.character != 0) {
            bgOff.draw(gl);
        } else {
            bgOn.draw(gl);
        }

        gl.glPopMatrix();

        for (int i = 0; i < menuButtons.length; i++) {
            menuButtons[i].draw(gl);
        }

        soundIcon.draw(gl);
        musicIcon.draw(gl);

        giftRenderer.draw(gl);

        // Drawn last so the dialog sits above everything else on the menu.
        giftFrame.draw(gl);
    }

    @Override
    public final void onPause() {
    }

    @Override
    public final void update() {
    }

    @Override
    public final void onTouch(TouchInput input) {
        // While the dialog is open it receives every touch and nothing below reacts, so the
        // buttons cannot be pressed through it.
        if (giftFrame.isOpen()) {
            giftFrame.onTouch(input);
        } else {
            // The selector gets the next chance; when it reports the touch handled, the menu
            // ignores it.
            if (giftRenderer.handleTouch(input)) {
                return;
            }
            switch (input.getActionCode()) {
            case 0:
                // check press
                for (int i = 0; i < menuButtons.length; i++) {
                    if (menuButtons[i].hitTest(input.getPointerX(0),
                            input.getPointerY(0))) {
                        menuButtons[i].press();
                        // The break stops at the first button hit, so overlapping buttons resolve
                        // to the lower index.
                        selectedButton = i;
                        break;
                    }
                }

                // Toggles act on the press itself: flip the setting, save both settings, then
                // apply it to the button's look and music.
                if (soundIcon.hitTest(input.getPointerX(0),
                        input.getPointerY(0))) {
                    Settings2.soundEnabled = !Settings2.soundEnabled;
                    SaveStorage.saveSoundSettings();
                    setToggle(Settings2.soundEnabled, soundIcon);
                } else if (musicIcon.hitTest(input.getPointerX(0),
                        input.getPointerY(0))) {
                    Settings2.musicEnabled = !Settings2.musicEnabled;
                    SaveStorage.saveSoundSettings();
                    setToggle(Settings2.musicEnabled, musicIcon);
                }
                break;
            case 1:
                // Fires only if the button picked on the press is still pressed and the pointer is
                // still over it, so sliding off before lifting cancels.
                if (menuButtons[selectedButton].isPressed()
                        && menuButtons[selectedButton].hitTest(
                                input.getPointerX(0), input.getPointerY(0))) {
                    GameRenderer.musicPlayer.play(SoundEffects.btnClickSound);
                    switch (selectedButton) {
                    case 0: {
                        SceneManager.switchScene(3);
                        break;
                    }
                    case 1: {
                        giftRenderer.setVisible(true);
                        break;
                    }
                    case 2: {
                        SceneManager.switchScene(4);
                        SceneManager.showShopOverlay();
                        break;
                    }
                    case 3: {
                        GameInterface.viewMoreGames(GameActivity.instance);
                        break;
                    }
                    }
                }
                // Released whether or not it fired, so the button never stays pressed after the
                // touch ends.
                menuButtons[selectedButton].release();
                break;
            }
        }
    }

}
