/*
 * Background thread that checks tagsLoading every 100 ms. Once it is false, it sends an empty
 * message with what-code 0 to the activity's handler. An interrupt is printed and polling
 * continues.
 */
package com.alvivia.acloud.os.ui;

class TagWaitThread extends Thread {

    final TagLoadDoneCallback owner;

    TagWaitThread(TagLoadDoneCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        while (owner.activity.tagsLoading) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        owner.activity.handler.sendEmptyMessage(0);
    }
}
