package cn.lm.sdk.ui.floatView;

/** The floating ball of the fusion layer; this channel shows none, and only its class lock is used. */
public class FlyingBall {
}
