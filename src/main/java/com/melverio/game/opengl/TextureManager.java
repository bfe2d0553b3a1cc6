/*
 * Owns the game's image assets and spreads their GL loading across frames. registerTextures sets
 * the assets, binds their regions, and initialises both scalers. initTextures then runs on each
 * new surface, and loadGroup requests a switch to one type group. loadStep, called every frame,
 * releases assets outside that group and loads matching ones in batches of roughly 8 ms, while
 * progress eases toward the share of assets passed.
 */
package com.melverio.game.opengl;

import android.util.Log;

import com.melverio.game.opengl.scale.ScaleByMode;
import com.melverio.game.opengl.scale.ScreenScaler;
import com.melverio.turbo.CacheModes;

import javax.microedition.khronos.opengles.GL10;

public abstract class TextureManager {
    public static boolean useSmallImages = false;
    private String[] folderNames = new String[] { "imgs_320_480/", "imgs_480_800/" };
    private String[] subFolders = CacheModes.modeNames;
    private int filterType;
    private boolean loadFinished = true;
    private int loadIndex;
    private boolean loadPending;
    private float progress;
    protected int[] textureIds;
    protected ImageAsset[] textures;

    public final String getFolderPath(int folderIndex) {
        // useSmallImages chooses the 320x480 or 480x800 base folder, and folderIndex picks a
        // subfolder name from CacheModes.modeNames; the path always ends with a slash.
        return this.folderNames[useSmallImages ? 0 : 1] + this.subFolders[folderIndex] + "/";
    }

    public final ImageAsset getTexture(int index) {
        return this.textures[index];
    }

    private void registerRegions(TextureRegion[] regions) {
        for (int i = 0; i < regions.length; i++) {
            // Each region is loaded with its position in the regions array as its index.
            TextureBinder.INSTANCE.load(this, i, regions[i].folder, regions[i].image, regions[i].plist);
        }
    }

    /**
     * Runs on every surface creation. It resets the load state and gives each asset a fresh GL
     * name before calling its invalidate. textures must already be set by registerTextures.
     */
    public final void initTextures(GL10 gl) {
        // With loadFinished true and loadPending false, loadStep does nothing until loadGroup is
        // called.
        this.loadFinished = true;
        this.loadPending = false;
        this.loadIndex = 0;
        this.filterType = 0;
        this.textureIds = new int[this.textures.length];
        gl.glEnable(GL10.GL_TEXTURE_2D);
        gl.glGenTextures(this.textures.length, this.textureIds, 0);
        for (int i = 0; i < this.textures.length; i++) {
            ImageAsset image = this.textures[i];
            image.setTextureId(this.textureIds[i]);
            image.invalidate();
        }
    }

    public final void loadStep(GL10 gl) {
		int newIndex;
		long elapsedBase;
		if (this.loadPending) {
			this.loadPending = false;
			for (int i = 0; i < this.textures.length; i++) {
				int type = this.textures[i].getType();
				// Types 0, 2 and 8 are never released here, and types 1 and 7 always are. Any
				// other type is released unless filterType is -1 or matches that type.
				if (!(type == 0 || type == 2 || type == 8)) {
					if (type == 1 || type == 7) {
						this.textures[i].release(gl);
					} else if (this.filterType != -1 && type != this.filterType) {
						this.textures[i].release(gl);
					}
				}
			}
			this.loadIndex = 0;
			this.loadFinished = false;
			elapsedBase = System.currentTimeMillis();
			newIndex = this.loadIndex;
			// Only type 0 and the requested type are loaded. The clock is checked after each
			// asset, so a batch stops once 8 ms have passed, though one slow load can run past
			// that.
			while (newIndex < this.textures.length) {
				ImageAsset texObj = this.textures[newIndex];
				if (texObj.getType() == 0 || texObj.getType() == this.filterType) {
					texObj.load(gl);
				}
				if (System.currentTimeMillis() > elapsedBase + 8) {
					break;
				}
				newIndex++;
			}
			// newIndex reaches length-1 only by stopping right after loading the last asset, so
			// either case means loading is done. Otherwise the next call resumes after the asset
			// that ran over time, which has already been loaded.
			if (newIndex >= this.textures.length - 1) {
				this.loadFinished = true;
				this.loadIndex = this.textures.length - 1;
			} else {
				this.loadIndex = newIndex + 1;
			}
			// progress moves halfway from its old value toward loadIndex/(length-1); starting from
			// 0 with loadIndex 5 of 11 assets, it becomes 0.25.
			this.progress = (((float) this.loadIndex) / ((float) (this.textures.length - 1))) / 2.0f + this.progress / 2.0f;
		} else if (!this.loadFinished) {
			elapsedBase = System.currentTimeMillis();
			newIndex = this.loadIndex;
			while (newIndex < this.textures.length) {
				ImageAsset texObj = this.textures[newIndex];
				if (texObj.getType() == 0 || texObj.getType() == this.filterType) {
					texObj.load(gl);
				}
				if (System.currentTimeMillis() > elapsedBase + 8) {
					break;
				}
				newIndex++;
			}
			if (newIndex >= this.textures.length - 1) {
				this.loadFinished = true;
				this.loadIndex = this.textures.length - 1;
			} else {
				this.loadIndex = newIndex + 1;
			}
			this.progress = (((float) this.loadIndex) / ((float) (this.textures.length - 1))) / 2.0f + this.progress / 2.0f;
		}
	}

    /**
     * Only flags the request, and the work happens on the next loadStep. sceneId becomes the type
     * code that loadStep keeps and loads.
     */
    public final void loadGroup(int sceneId) {
        this.loadPending = true;
        this.filterType = sceneId;
    }

    protected final void registerTextures(ImageAsset[] texObjects, TextureRegion[] regions) {
        this.textures = texObjects;
        Log.i("kai wen", "tv size  == " + this.textures.length);
        registerRegions(regions);
        for (ImageAsset image : this.textures) {
            image.setManager(this);
        }
        ScaleByMode.instance.init();
        ScreenScaler.instance.init();
    }

    /**
     * Gives every listed asset the full index list. Each listed asset must be an ImageTexture, or
     * the cast throws ClassCastException.
     */
    protected final void applyTextureGroup(int[] textureIndices) {
        for (int index : textureIndices) {
            ((ImageTexture) this.textures[index]).setSubTextures(textureIndices);
        }
    }
}
