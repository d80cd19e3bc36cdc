package com.zenrabex.okhttplib.internal.thread;

import com.zenrabex.okhttplib.internal.request.MultiBlockRequest;

/**
 * Runs a block upload: runTask on the calling thread, start on a thread of its own.
 */
public class CalculateThread extends Thread {
    private final MultiBlockRequest<?>.FileBlockManager fileBlockManager;

    public CalculateThread(MultiBlockRequest<?>.FileBlockManager fileBlockManager) {
        this.fileBlockManager = fileBlockManager;
    }

    public void runTask() {
        fileBlockManager.upload();
    }

    @Override
    public void run() {
        runTask();
    }
}
