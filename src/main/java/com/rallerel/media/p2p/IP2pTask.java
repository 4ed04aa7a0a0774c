package com.rallerel.media.p2p;

public interface IP2pTask {
}
