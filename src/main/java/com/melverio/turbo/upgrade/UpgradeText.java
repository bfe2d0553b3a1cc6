/*
 * Turns an upgrade type id from UpgradeLogic into display text and icons. getDescription and
 * getName both load an Android string resource through GameContextHolder and replace every "**"
 * marker, with a tier cost or a tier number. loadSprites fills a 12-by-3 table of TextureQuad
 * icons from manifest indices, one per type and tier, which getSprite then reads. loadSprites must
 * run first, since sprites starts out null.
 */
package com.melverio.turbo.upgrade;

import cn.solratra.game.runkid.R;

import com.melverio.game.opengl.TextureQuad;
import com.melverio.game.opengl.scale.ScaleMode;
import com.melverio.turbo.GameContextHolder;
import com.melverio.turbo.TextureManifest;

public final class UpgradeText {

	/**
	 * star is passed straight to getCost, so it must be 0 to 2, and for HIT_COUNT and RUN_FRAME
	 * only 0 yields a nonzero cost. An id without a case returns the empty string.
	 */
	public static String getDescription(int i, int star) {
		String des = "";
		switch (i) {
		case UpgradeLogic.CAMERA_SHAKE:
			des = formatText(R.string.cr_cs_des,
					"" + UpgradeLogic.getCost(i, star));
			break;
		case UpgradeLogic.CHAIN:
			des = formatText(R.string.cr_sc_des,
					"" + UpgradeLogic.getCost(i, star));
			break;
		case UpgradeLogic.COMBO:
			des = formatText(R.string.cr_c_des,
					"" + UpgradeLogic.getCost(i, star));
			break;
		case UpgradeLogic.GREEN_COLOR:
			des = formatText(R.string.cr_gc_des,
					"" + UpgradeLogic.getCost(i, star));
			break;
		case UpgradeLogic.HIT_ENERGY:
			des = formatText(R.string.cr_nfe_des,
					"" + UpgradeLogic.getCost(i, star));
			break;
		case UpgradeLogic.STUN_CONTROL:
			des = formatText(R.string.cr_bh_des,
					"" + UpgradeLogic.getCost(i, star));
			break;
		case UpgradeLogic.WORK_KILL:
			des = formatText(R.string.cr_wk_des,
					"" + UpgradeLogic.getCost(i, star));
			break;
		case UpgradeLogic.ATTACK_SPEED:
			des = formatText(R.string.cr_ts_des,
					"" + UpgradeLogic.getCost(i, star));
			break;
		case UpgradeLogic.DISTANCE:
			des = formatText(R.string.cr_s_des,
					"" + UpgradeLogic.getCost(i, star));
			break;
		case UpgradeLogic.BOMB:
			des = formatText(R.string.cr_tk_des,
					"" + UpgradeLogic.getCost(i, star) / 1000);
			break;
		case UpgradeLogic.HIT_COUNT:
			des = formatText(R.string.cr_tkx_des,
					"" + UpgradeLogic.getCost(i, star) / 1000);
			break;
		case UpgradeLogic.RUN_FRAME:
			// RUN_FRAME shows its full cost, unlike HIT_COUNT just above.
			des = formatText(R.string.cr_bhx_des,
					"" + UpgradeLogic.getCost(i, star));
			break;
		}
		return des;
	}

	/**
	 * Indexed as [type][tier]. It is null until loadSprites runs, and tiers 1 and 2 of HIT_COUNT
	 * and RUN_FRAME stay null after loading.
	 */
	private static TextureQuad[][] sprites;

	/**
	 * There is no bounds or null check: level must be 0 to 11 and index 0 to 2, and for HIT_COUNT
	 * or RUN_FRAME only index 0 returns a quad.
	 */
	public static TextureQuad getSprite(int level, int index) {
		return sprites[level][index];
	}

	/**
	 * String.replace swaps every literal "**" rather than matching a regex, so a template with two
	 * markers gets the value twice, and one without a marker comes back unchanged.
	 */
	private static String formatText(int id, String costValue) {
		String des = GameContextHolder.getContext().getString(id);
		return des.replace("**", costValue);
	}

	/**
	 * Unlike getDescription, the value substituted is the star number itself, so any int is
	 * accepted; an id without a case returns the empty string.
	 */
	public static String getName(int i, int star) {
		String des = "";
		switch (i) {
		case UpgradeLogic.CAMERA_SHAKE:
			des = formatText(R.string.cr_cs_name, "" + star);
			break;
		case UpgradeLogic.CHAIN:
			des = formatText(R.string.cr_sc_name, "" + star);
			break;
		case UpgradeLogic.COMBO:
			des = formatText(R.string.cr_c_name, "" + star);
			break;
		case UpgradeLogic.GREEN_COLOR:
			des = formatText(R.string.cr_gc_name, "" + star);
			break;
		case UpgradeLogic.HIT_ENERGY:
			des = formatText(R.string.cr_nfe_name, "" + star);
			break;
		case UpgradeLogic.STUN_CONTROL:
			des = formatText(R.string.cr_bh_name, "" + star);
			break;
		case UpgradeLogic.WORK_KILL:
			des = formatText(R.string.cr_wk_name, "" + star);
			break;
		case UpgradeLogic.ATTACK_SPEED:
			des = formatText(R.string.cr_ts_name, "" + star);
			break;
		case UpgradeLogic.DISTANCE:
			des = formatText(R.string.cr_s_name, "" + star);
			break;
		case UpgradeLogic.BOMB:
			des = formatText(R.string.cr_tk_name, "" + star);
			break;
		case UpgradeLogic.HIT_COUNT:
			des = formatText(R.string.cr_tkx_name, "" + star);
			break;
		case UpgradeLogic.RUN_FRAME:
			des = formatText(R.string.cr_bhx_name, "" + star);
			break;
		}
		return des;
	}

	public static void loadSprites(TextureManifest manifest) {
		// Each call builds a new table, replacing the quads from any earlier load; every quad uses
		// ScaleMode.KeepRatio.
		sprites = new TextureQuad[12][3];
		sprites[UpgradeLogic.STUN_CONTROL][0] = new TextureQuad(manifest,
				130, ScaleMode.KeepRatio);
		sprites[UpgradeLogic.STUN_CONTROL][1] = new TextureQuad(manifest,
				131, ScaleMode.KeepRatio);
		sprites[UpgradeLogic.STUN_CONTROL][2] = new TextureQuad(manifest,
				132, ScaleMode.KeepRatio);

		sprites[UpgradeLogic.BOMB][0] = new TextureQuad(manifest,
				134, ScaleMode.KeepRatio);
		sprites[UpgradeLogic.BOMB][1] = new TextureQuad(manifest,
				135, ScaleMode.KeepRatio);
		sprites[UpgradeLogic.BOMB][2] = new TextureQuad(manifest,
				136, ScaleMode.KeepRatio);

		sprites[UpgradeLogic.HIT_ENERGY][0] = new TextureQuad(manifest,
				137, ScaleMode.KeepRatio);
		sprites[UpgradeLogic.HIT_ENERGY][1] = new TextureQuad(manifest,
				138, ScaleMode.KeepRatio);
		sprites[UpgradeLogic.HIT_ENERGY][2] = new TextureQuad(manifest,
				139, ScaleMode.KeepRatio);

		sprites[UpgradeLogic.GREEN_COLOR][0] = new TextureQuad(manifest,
				140, ScaleMode.KeepRatio);
		sprites[UpgradeLogic.GREEN_COLOR][1] = new TextureQuad(manifest,
				141, ScaleMode.KeepRatio);
		sprites[UpgradeLogic.GREEN_COLOR][2] = new TextureQuad(manifest,
				142, ScaleMode.KeepRatio);

		sprites[UpgradeLogic.WORK_KILL][0] = new TextureQuad(manifest,
				149, ScaleMode.KeepRatio);
		sprites[UpgradeLogic.WORK_KILL][1] = new TextureQuad(manifest,
				150, ScaleMode.KeepRatio);
		sprites[UpgradeLogic.WORK_KILL][2] = new TextureQuad(manifest,
				151, ScaleMode.KeepRatio);

		sprites[UpgradeLogic.ATTACK_SPEED][0] = new TextureQuad(manifest,
				126, ScaleMode.KeepRatio);
		sprites[UpgradeLogic.ATTACK_SPEED][1] = new TextureQuad(manifest,
				127, ScaleMode.KeepRatio);
		sprites[UpgradeLogic.ATTACK_SPEED][2] = new TextureQuad(manifest,
				128, ScaleMode.KeepRatio);

		sprites[UpgradeLogic.COMBO][0] = new TextureQuad(manifest,
				146, ScaleMode.KeepRatio);
		sprites[UpgradeLogic.COMBO][1] = new TextureQuad(manifest,
				147, ScaleMode.KeepRatio);
		sprites[UpgradeLogic.COMBO][2] = new TextureQuad(manifest,
				148, ScaleMode.KeepRatio);

		sprites[UpgradeLogic.CHAIN][0] = new TextureQuad(manifest,
				152, ScaleMode.KeepRatio);
		sprites[UpgradeLogic.CHAIN][1] = new TextureQuad(manifest,
				153, ScaleMode.KeepRatio);
		sprites[UpgradeLogic.CHAIN][2] = new TextureQuad(manifest,
				154, ScaleMode.KeepRatio);

		sprites[UpgradeLogic.CAMERA_SHAKE][0] = new TextureQuad(manifest,
				155, ScaleMode.KeepRatio);
		sprites[UpgradeLogic.CAMERA_SHAKE][1] = new TextureQuad(manifest,
				156, ScaleMode.KeepRatio);
		sprites[UpgradeLogic.CAMERA_SHAKE][2] = new TextureQuad(manifest,
				157, ScaleMode.KeepRatio);

		sprites[UpgradeLogic.DISTANCE][0] = new TextureQuad(manifest,
				143, ScaleMode.KeepRatio);
		sprites[UpgradeLogic.DISTANCE][1] = new TextureQuad(manifest,
				144, ScaleMode.KeepRatio);
		sprites[UpgradeLogic.DISTANCE][2] = new TextureQuad(manifest,
				145, ScaleMode.KeepRatio);

		// HIT_COUNT and RUN_FRAME have a single tier, so each fills only slot 0.
		sprites[UpgradeLogic.HIT_COUNT][0] = new TextureQuad(manifest,
				133, ScaleMode.KeepRatio);

		sprites[UpgradeLogic.RUN_FRAME][0] = new TextureQuad(manifest,
				129, ScaleMode.KeepRatio);
	}
}
