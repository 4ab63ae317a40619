package com.cybetec.service;

interface ISenderService {
	void exit();
	void getAppVersion(String version);
	void getNviData(String assetId, String password);
	void addToFriend(String target, String target2);
	void playbackMusic();
	void stopbackMusic();
	void getTalkReq();
	void sendTalkReq(String assetId, String content);
	void shutdownApp();
}
