package fusion.lm.means.callback;

/** A channel hook's callback; this shell's channel leaves the hook empty, so only the type is used. */
public interface TipsCallback {
}
