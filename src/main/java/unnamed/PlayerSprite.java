package unnamed;

public class PlayerSprite extends Monster {
	private boolean shootPending;
	
	private String soundName;
	
	/**
	 * Shared by every PlayerSprite, not per instance.
	 */
	private static Shot[] pickups = null;
	
	public PlayerSprite(int tileIndex, String name, Animation animation, 
			int offset, String soundName, int homeOffset) {
		super(tileIndex);
		
		shootPending = false;
		initPending = false;
		this.soundName = "";
		
		// Built once, on the first construction where enemyShotLayers is set. Every pickup is also
		// added to the game as a sprite.
		if ((pickups == null) && (Constants.enemyShotLayers != null)) {
			pickups = new Shot[Constants.enemyShotLayers.length];
			Shot temp;
			for (int i = 0; i < pickups.length; i++) {
				temp = new Shot(this, true, Constants.enemyShotLayers[i]);
				pickups[i] = temp;
				game.addSprite(temp);
			}
		}

		activeState = new DudeBody(this,name, offset);
			
		delayState = new DelayedAction(this, Constants.RESPAWN_DELAY, activeState);
		walkState = new PlayAnimation(this, animation, delayState);
			
		this.offset = homeOffset;
		this.homeOffset = homeOffset;
		
		this.soundName = soundName;
	}
	
	@Override
	public void onAdded() {
		((DudeBody)activeState).loadImages();	
		width = ((DudeBody)activeState).getCollisionWidth();
		height = ((DudeBody)activeState).getCollisionHeight();
		
		super.onAdded();
	}
	
	public void setLegOffsets(int left, int right, int up, int down) {
		//offsets
		DudeBody body = (DudeBody)activeState;
		body.leftOffset = left;
		body.rightOffset = (right);
		body.upOffset = up;
		body.downOffset = down;
	}
	
	public void setShootState(boolean hasPickups, int initRange, int shootRange) {
		DudeBody body = (DudeBody)activeState;
		shootPending = hasPickups;
		body.turnDistance = initRange;
		body.range = shootRange;
	}
	
	public void setMovement(boolean directional, int shootFrames) {
		DudeBody body = (DudeBody)activeState;
		body.directional = directional;
		body.shootFrames = shootFrames;
	}
	
	public void setFrames(Animation left, Animation right, Animation up, Animation down) {
		//facing left, facing right, moving up, moving down
		DudeBody body = (DudeBody)activeState;
		// Index order matches DudeBody.direction: 0 left, 1 right, 2 up, 3 down.
		body.bottomFrames[0] = left;
		body.bottomFrames[1] = right;
		body.bottomFrames[2] = up;
		body.bottomFrames[3] = down;
	}

	public void playSound() {
		if ((soundName != null) && (soundName.length() > 0)) {
			// Shown as a priority-1 message, so it carries the youGotMessage title.
			game.getMessageScreen().showMessage(soundName, 1);
		}
	}
	
	public int[][] getBounds() {
		return ((DudeBody)activeState).getBounds();
	}
	
	public void setAnimation(GameLayer newState) {
		if ((newState == delayState) && (getAnimation() == walkState)) {
			playSound(); //only when switching from walking to the delay state
		}
		
		super.setAnimation(newState);
	}
	
	public void addPickup(Shot shot) {
		// Stores the shot in the first empty slot. A shot already held is not added twice, and
		// with no empty slot it is dropped.
		int newIndex = -1; //first empty slot
		for (int i = 0; i < pickups.length; i++) {
			if ((pickups[i] == null) && (newIndex == -1)) {
				newIndex = i;
			} else if (pickups[i] == shot) {
				return;
			}
		}
		
		if (newIndex != -1) {
			pickups[newIndex] = shot;
		}
	}
	
	public boolean tryFire() {
		if ((pickups != null) && shootPending) {
			Shot temp;
			DudeBody body = (DudeBody)activeState;
			// Fires at most one pickup per call: the first one held, which is removed from its
			// slot. It starts one shotOffsets step ahead in the facing direction.
			for (int i = 0; i < pickups.length; i++) {
				temp = pickups[i];
				if (temp != null) {
					pickups[i] = null;
					int direction = body.getDirection();
					temp.fire(x + Constants.shotOffsets[direction][0], y + Constants.shotOffsets[direction][1], 
							direction);
					body.startShooting();
					return true;
				}
			}
		}
		
		return false;
	}
}
