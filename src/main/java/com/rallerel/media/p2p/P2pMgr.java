package com.rallerel.media.p2p;

public class P2pMgr {
}
