package com.valdavia.pou.utils;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.AnimationState.TrackEntry;
import com.esotericsoftware.spine.AnimationStateData;
import com.esotericsoftware.spine.Event;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonRenderer;
import com.valdavia.pou.Game;
import com.valdavia.pou.interfaces.SpineListener;

/**
 * A skeleton with its animation state, drawn into the game batch. Animations run on track 0; the
 * size and rotation of the whole skeleton go on its root bone after each animation step.
 */
public class SpineObject {
	static final SkeletonRenderer renderer = new SkeletonRenderer();

	Game g;
	Skeleton skel;
	AnimationState state;
	SpineListener listener;
	float size = 1, rotation;

	public SpineObject(Game g, SkeletonData data) {
		this(g, data, 0, 0, null, 0, null);
	}

	public SpineObject(Game g, SkeletonData data, String anim) {
		this(g, data, 0, 0, anim, 0, null);
	}

	public SpineObject(Game g, SkeletonData data, String anim, float mix, SpineListener listener) {
		this(g, data, 0, 0, anim, mix, listener);
	}

	/**
	 * Loops anim from the start, if given. mix is the default crossfade time between animations.
	 */
	public SpineObject(Game g, SkeletonData data, float x, float y, String anim, float mix, SpineListener listener) {
		this.g = g;
		this.listener = listener;
		skel = new Skeleton(data);
		AnimationStateData stateData = new AnimationStateData(data);
		stateData.setDefaultMix(mix);
		state = new AnimationState(stateData);
		state.addListener(new AnimationState.AnimationStateAdapter() {
			@Override
			public void event(TrackEntry entry, Event event) {
				if (SpineObject.this.listener != null)
					SpineObject.this.listener.onEvent(event.getData().getName());
			}
		});
		setPosition(x, y);
		if (anim != null)
			setAnimation(anim, true);
		update(0);
	}

	public void setListener(SpineListener listener) {
		this.listener = listener;
	}

	public void setAnimation(String name, boolean loop) {
		state.setAnimation(0, name, loop);
	}

	public void addAnimation(String name, boolean loop) {
		state.addAnimation(0, name, loop, 0);
	}

	public boolean animationActive(String name) {
		TrackEntry current = state.getCurrent(0);
		return current != null && current.getAnimation().getName().equals(name);
	}

	public boolean isComplete() {
		TrackEntry current = state.getCurrent(0);
		return current == null || current.isComplete();
	}

	public float getAnimationDuration(String name) {
		return skel.getData().findAnimation(name).getDuration();
	}

	public Skeleton getSkel() {
		return skel;
	}

	public void setPosition(float x, float y) {
		skel.setPosition(x, y);
	}

	public float getX() {
		return skel.getX();
	}

	public float getY() {
		return skel.getY();
	}

	public void setSize(float size) {
		this.size = size;
	}

	public float getSize() {
		return size;
	}

	public void setRotation(float rotation, String bone) {
		skel.findBone(bone).setRotation(rotation);
	}

	public float getRotation(String bone) {
		return skel.findBone(bone).getRotation();
	}

	public void setRotation(float rotation) {
		this.rotation = rotation;
	}

	public void setFlipX(boolean flip) {
		skel.setFlipX(flip);
	}

	/**
	 * rgb holds 0-255 values.
	 */
	public void setSlotColor(String slot, float[] rgb) {
		skel.findSlot(slot).getColor().set(rgb[0] / 255f, rgb[1] / 255f, rgb[2] / 255f, 1);
	}

	public void setSlotColor(String slot, Color color) {
		skel.findSlot(slot).getColor().set(color);
	}

	/**
	 * Empties the slot when the skeleton has no attachment of that name, e.g. "pants/pant-1" for
	 * no pants.
	 */
	public void setAttachment(String slot, String name) {
		skel.findSlot(slot).setAttachment(skel.getAttachment(slot, name));
	}

	public void update(float delta) {
		state.update(delta);
		state.apply(skel);
		skel.getRootBone().setScale(size);
		skel.getRootBone().setRotation(rotation);
		skel.updateWorldTransform();
	}

	/**
	 * Draws into the game batch, which must be open, without advancing.
	 */
	public void draw() {
		renderer.draw(g.b, skel);
	}

	public void render(float delta) {
		update(delta);
		draw();
	}

	/**
	 * Advances, then draws into the given open batch, which also takes mesh attachments.
	 */
	public void draw(PolygonSpriteBatch batch, float delta) {
		update(delta);
		renderer.draw(batch, skel);
	}
}
