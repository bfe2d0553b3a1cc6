/*
 * Lays a track ahead of a moving distance: reset sets the atlas, start height and settings and
 * fills the lists, and each advance extends them further. Each step lays either a road row with
 * left, middle and right parts (Platform mode 0) or a row of slabs (mode 1). Randomly placed rows
 * also move the height y by -50, 0 or +50 within 75 to 325, and most steps end with a random gap.
 * Rows may carry an item picked by weight.
 */
package com.melverio.turbo.hud2;

import android.graphics.Rect;

import com.melverio.turbo.GameRenderer;
import com.melverio.turbo.GameState;
import com.melverio.turbo.assets.RoadTextures;

import java.util.ArrayList;

/**
 * Builds platforms and items into caller-owned lists until the cursor is 5000 past the distance.
 */
public final class TrackGenerator
{
  private ArrayList rows;
  
  private ArrayList items;
  
  private boolean lastWasPlatform;
  
  private int distance;
  
  private int minGap;
  
  private int gap;
  
  private int atlas;
  
  private int cursor;
  
  private int y;
  
  private int verticalStep;
  
  private int spawnChance;
  
  private boolean forceSpawn;
  
  private int[] weights;
  
  public TrackGenerator(ArrayList rows, ArrayList items)
  {
    this.rows = rows;
    this.items = items;
  }
  
  private int spawnRow(int length)
  {
    int part = 0;
    // Width starts at grid bounds 0 plus 2 and grows by bound 3 per middle segment until it is at
    // least length. For example, bounds of 40, 40 and 60 with a length of 300 give 4 segments and
    // a width of 320.
    int width = RoadTextures.getGridBound(this.atlas, 0) + RoadTextures.getGridBound(this.atlas, 2);
    Platform row = new Platform(0);
    Rect rect = new Rect();
    int segments = 0;
    while (length > width)
    {
      width += RoadTextures.getGridBound(this.atlas, 3);
      segments++;
    }
    row.setInsets(RoadTextures.getGridBound(this.atlas, 0), 
      RoadTextures.getGridBound(this.atlas, 2), RoadTextures
      .getGridBound(this.atlas, 1), RoadTextures.getGridBound(this.atlas, 3));
    rect.left = this.cursor;
    rect.right = (this.cursor + width);
    rect.bottom = this.y;
    rect.top = 0;
    row.init(rect, this.atlas, segments);
    // Part order is left end, middles, right end. Platform draws them from last to first.
    row.addPart(RoadTextures.getRoadLeft(this.atlas));
    while (part < segments)
    {
      row.addPart(RoadTextures.getRandomRoadMiddle(this.atlas));
      part++;
    }
    row.addPart(RoadTextures.getRoadRight(this.atlas));
    this.rows.add(row);
    // Rows of length 1000 or more never get an item.
    if (length < 1000) {
      spawnItem(width);
    }
    // The caller adds this width to cursor, so the next row or gap starts at this row's right
    // edge.
    return width;
  }
  
  private void spawnItem(int width)
  {
    int itemType = 0;
    // No item on rows narrower than 130, near the start, or when the spawnChance percent roll
    // fails.
    if ((width < 130) || (this.cursor < 100) || (GameRenderer.getRandom().nextInt(100) >= this.spawnChance)) {
      return;
    }
    Rect rect = new Rect();
    // The item's left lies from cursor+40 to cursor+width-81, and the width check keeps nextInt's
    // bound at 10 or more. cursor is still the row's left here because each caller moves it only
    // after this returns.
    rect.left = (this.cursor + 40 + GameRenderer.getRandom().nextInt(width - 120));
    rect.top = this.y;
    // pick a type by its weight out of 100
    int randValue = GameRenderer.getRandom().nextInt(100);
    int i = 0;
    while (randValue >= 0)
    {
      randValue -= this.weights[i];
      i++;
    }
    // The item is the weight whose subtraction first took the roll below 0. For weights 50, 30,
    // 10, 5, 5 and a roll of 85, the steps give 35, 5 and -5, so the type is 2. The weights must
    // total 100 or more for the loop to stay inside the array.
    itemType = i - 1;
    
    RectSprite sprite = new RectSprite(itemType);
    sprite.setBounds(rect);
    this.items.add(sprite);
  }
  
  public final void advance(int steps)
  {
    // Each step moves the target distance by 1000.
    this.distance += steps * 1000;
    // Percent threshold for a slab row: 25 gives 26 chances in 100, and it is raised to 40 (41 in
    // 100) right after a slab row. It restarts at 25 on every call.
    int i = 25;
    while (this.cursor < this.distance + 5000)
    {
      int start;
      Platform row;
      Rect rect;
      if (this.cursor == 0)
      {
        this.cursor += spawnRow(1000);
        this.lastWasPlatform = true;
      }
      else if ((this.cursor > this.distance - 700) && (this.cursor < this.distance + 100) && 
        (GameState.gameMode != 4) && (GameState.gameMode != 2) && (GameState.gameMode != 5))
      {
        // Near the current distance, unless gameMode is 2, 4 or 5, a 2000-wide platform is laid.
        this.cursor += spawnRow(2000);
      }
      else
      {
        // Near-distance rows skip this branch, so they never move y.
        if ((GameRenderer.getRandom().nextInt(100) <= i) || (this.forceSpawn))
        {
          start = this.cursor;
          // Slab length is drawn from minGap to 399, which needs minGap below 400, then rounded up
          // to whole grid steps: a step of 50 and a length of 120 give 3 slabs and a width of 150.
          int k = GameRenderer.getRandom().nextInt(400 - this.minGap) + this.minGap;
          row = new Platform(1);
          rect = new Rect();
          int m = 0;
          int n = 0;
          while (k > n)
          {
            n += RoadTextures.getGridSize(this.atlas, 3);
            m++;
          }
          // Slab rows take grid sizes where road rows take grid bounds, in the same order.
          row.setInsets(RoadTextures.getGridSize(this.atlas, 0), 
            RoadTextures.getGridSize(this.atlas, 2), RoadTextures
            .getGridSize(this.atlas, 1), RoadTextures.getGridSize(this.atlas, 3));
          rect.left = this.cursor;
          rect.right = (this.cursor + n);
          rect.bottom = this.y;
          rect.top = 0;
          row.init(rect, this.atlas, m);
          for (int i1 = 0; i1 < m; i1++) {
            row.addPart(RoadTextures.getRandomSlab(this.atlas));
          }
          this.rows.add(row);
          spawnItem(n);
          this.cursor = (start + n);
          i = 40;
          this.lastWasPlatform = false;
          this.forceSpawn = false;
        }
        else
        {
          this.cursor += spawnRow(GameRenderer.getRandom().nextInt(550) + 150);
          this.lastWasPlatform = true;
          i = 25;
        }
        this.verticalStep = ((GameRenderer.getRandom().nextInt(3) - 1) * 50);
        this.y += this.verticalStep;
        if (this.y > 325) {
          this.y = 325;
        }
        if (this.y < 75) {
          this.y = 75;
        }
      }
      // On a roll of 20 or less with a level or rising step, no gap is added, so the next row
      // starts right at cursor, and after a road row forceSpawn makes that next row a slab. The
      // first and near-distance rows reuse the last random row's verticalStep here.
      if ((GameRenderer.getRandom().nextInt(100) <= 20) && (this.verticalStep >= 0))
      {
        if (this.lastWasPlatform) {
          this.forceSpawn = true;
        }
      }
      else {
        // Gaps run from 80 to gap+79, so gap must be positive for nextInt.
        this.cursor += GameRenderer.getRandom().nextInt(this.gap) + 80;
      }
    }
  }
  
  public final void reset(int distance, int atlas, int[] settings)
  {
    this.distance = distance;
    this.atlas = atlas;
    this.cursor = 0;
    this.y = 125;
    // Item type 3 takes its weight from settings[7] and type 4 from settings[6]. Settings 1, 2 and
    // 8 give the gap, the minimum slab length and the item chance in percent.
    this.weights = new int[] { settings[3], settings[4], 
      settings[5], settings[7], settings[6] };
    
    this.spawnChance = settings[8];
    this.gap = settings[1];
    this.minGap = settings[2];
    this.verticalStep = 0;
    this.lastWasPlatform = false;
    this.forceSpawn = false;
    advance(0);
  }
}
