/*
 * Lists the variants that FrameDialog picks its picture, reward and purchase code from.
 */
package com.melverio.turbo.frame;

public enum FrameType {
	sceneFrame, levelFrame, tournamentFrame, witchFrame, giftFrame1, giftFrame2
}
