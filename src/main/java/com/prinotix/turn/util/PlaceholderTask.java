/*
 * Runs on the handler's thread after a failed download and shows the bundled promotion drawable,
 * scaled by the loader's transformation.
 */
package com.prinotix.turn.util;

import com.prinotix.turn.R;
import com.squareup.picasso.Picasso;

class PlaceholderTask implements Runnable {
    final FetchAndDecodeTask task;

    PlaceholderTask(FetchAndDecodeTask task) {
        this.task = task;
    }

    @Override public void run() {
        Picasso.get().load(R.drawable.icon_promotion).noFade().transform(task.loader.createTransformation(task.loader.widthDivisor))
                .into(task.view);
    }
}
