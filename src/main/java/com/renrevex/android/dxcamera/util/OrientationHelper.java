package com.renrevex.android.dxcamera.util;

import android.content.Context;
import android.view.OrientationEventListener;

/**
 * Follows how the phone is held: upright (Vertical), on its side (Horizontal), or lying flat, when
 * no direction can be read (Unknown). The callback hears each change of direction and each change
 * of the lying-flat state.
 */
public class OrientationHelper {

    public enum Direction {
        Unknown,
        Vertical,
        Horizontal
    }

    public interface OrientationCallback {
        /**
         * @param previous           the direction before current
         * @param current            the direction until now
         * @param newDirection       the direction from now on
         * @param directionDegrees   0 upright, 90 on its side
         * @param orientationDegrees the device's angle as read (0..359)
         */
        void onDirectionChanged(Direction previous, Direction current, Direction newDirection,
                                int directionDegrees, int orientationDegrees);

        void onUnknownState(boolean unknownState);
    }

    private final OrientationEventListener listener;
    /**
     * Both start as Unknown, so the first readable angle always fires onDirectionChanged.
     */
    private Direction previous = Direction.Unknown;
    private Direction current = Direction.Unknown;
    /**
     * This starts true, so a first reading of "lying flat" is not reported, while a first real
     * angle reports false.
     */
    private boolean unknownState = true;

    public OrientationHelper(Context context, final OrientationCallback callback) {
        listener = new OrientationEventListener(context) {
            @Override
            public void onOrientationChanged(int orientation) {
                boolean unknown = orientation == ORIENTATION_UNKNOWN;
                if (unknown != unknownState) {
                    unknownState = unknown;
                    callback.onUnknownState(unknown);
                }
                if (unknown) {
                    // While the phone lies flat, the last direction is kept.
                    return;
                }
                // This is the angle away from upright, 0..90. Examples: 30 gives 30, 100 gives 80,
                // and 300 gives 60 (300 % 180 = 120, and 180 - 120 = 60).
                int fromUpright = Math.min(orientation % 180, 180 - orientation % 180);
                // Only angles over 45 count as on its side, so exactly 45 stays Vertical.
                Direction direction = fromUpright > 45 ? Direction.Horizontal : Direction.Vertical;
                if (direction != current) {
                    Direction before = previous;
                    previous = current;
                    current = direction;
                    // before is the direction from two changes back, and previous is the one just
                    // left.
                    callback.onDirectionChanged(before, previous, direction,
                            direction == Direction.Horizontal ? 90 : 0, orientation);
                }
            }
        };
    }

    public void start() {
        // No readings arrive before start. stop pauses them and keeps the recorded state.
        listener.enable();
    }

    public void stop() {
        listener.disable();
    }
}
