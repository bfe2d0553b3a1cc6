package com.melverio.turbo.effect;

/**
 * A runner's ammo: 1 snowball, 2 swap, 3 slow. The glove sets how many slots there are; a pickup
 * with every slot full is lost, and shots leave in the order they were picked up.
 */
final class RewardPool {
	private int[] slots = new int[1];

	/** Sets the number of slots and empties them. */
	final void setCapacity(int capacity) {
		slots = new int[capacity];
	}

	final void add(int code) {
		for (int i = 0; i < slots.length; i++) {
			if (slots[i] == 0) {
				slots[i] = code;
				return;
			}
		}
	}

	/** Takes the first shot and moves the rest up; 0 when empty. */
	final int takeNext() {
		if (slots.length == 0)
			return 0;
		int code = slots[0];
		System.arraycopy(slots, 1, slots, 0, slots.length - 1);
		slots[slots.length - 1] = 0;
		return code;
	}

	/** One entry a slot, 0 for an empty one. */
	final int[] getSlots() {
		return slots;
	}
}
