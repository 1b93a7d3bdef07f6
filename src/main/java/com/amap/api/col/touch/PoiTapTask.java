package com.amap.api.col.touch;

import android.os.Message;
import android.view.MotionEvent;

import com.amap.api.maps.model.Poi;

/**
 * Looks up the POI under a tap. If one is found, it is posted to the handler.
 * Otherwise the ordinary tap handling runs.
 */
final class PoiTapTask implements Runnable {

    final MotionEvent event;
    final GestureController owner;

    PoiTapTask(GestureController controller, MotionEvent motionEvent) {
        owner = controller;
        event = motionEvent;
    }

    @Override
    public final void run() {
        try {
            Message message = Message.obtain();
            // Coordinates are truncated to whole pixels, so 10.9 becomes 10.
            Poi poi = GestureController.findPoiAt(owner, (int) event.getX(), (int) event.getY());
            // A found POI is posted only while poiLayer is set; otherwise the tap falls back to
            // ordinary handling, even with a POI under it.
            if (owner.poiLayer != null) {
                if (poi != null) {
                    message.what = 20;
                    message.obj = poi;
                    owner.handler.sendMessage(message);
                } else {
                    GestureController.handleNonPoiTap(owner, event);
                }
            } else {
                GestureController.handleNonPoiTap(owner, event);
            }
        } catch(Throwable e) {
            e.printStackTrace();
        }
    }
}
