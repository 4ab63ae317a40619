/*
 * Holds only string constants: command keywords, which by their names cover login, online listing,
 * hole punching, messages, video and forwarding, plus three separator strings.
 */
package xwz.p2p.upd.util;

public class MyProtocol {
	public static final String HEART="HEART";

	public static final String A2B_MESSAGE="A2B_MESSAGE";
	/**
	 * Several values differ from their names, as here and in FILL_ME_VIDEO_DATA and
	 * LIST_ANYONE_NEW. Code comparing incoming text must therefore use the constant, not a literal
	 * built from its name.
	 */
	public static final String HELLO_A2B_FRIEND="HELLO_MYA2B_FRIEND";
	public static final String HELLO_B2A_FRIEND="HELLO_MYB2A_FRIEND";

	public static final String LOGIN="LOGIN";
	public static final String LOGIN_FAILED="LOGIN_FAILED";
	public static final String LIST_ONLINE="LIST_ONLINE";
	public static final String LOGOUT="LOGOUT";
	public static final String WANT_TO_CONNECT="WANT_TO_CONNECT";
	public static final String SUCCESS_HOLE_TO="SUCCESS_HOLE_TO";
	public static final String PUNCH_HOLE_TO="PUNCH_HOLE_TO";
	public static final String GIVE_ME_FIRE="GIVE_ME_FIRE";
	public static final String FILL_ME_VIDEO_DATA="FILL";
	public static final String LIST_MESSAGE="LIST_MESSAGE";
	public static final String LIST_ANYONE_NEW="ANYONE_NEWW";
	public static final String SEND_MESSAGE="SEND_MESSAGE";
	public static final String LIST_EXTER_MESSAGE="LIST_EXTMESG";
	public static final String SEND_EXTER_MESSAGE="SEND_EXTMSGE";

	public static final String PRAISE="PRAISE";

	public static final String CAN_P2P_TO="CAN_P2P_TO";
	public static final String SEND_SIP_USER="SEND_SIP";
	public static final String GET_SIP_USER="GET_SIP";
	public static final String REQ_VIDEO_EXIT="REQ_VIDEO_EXIT";
	public static final String HAD_SEND_FILE_COMPELETE="HAD_SEND_FILE_COMPELETE";
	public static final String P2P_VIDEO_DATA="video";
	public static final String P2P_ALBUM_COVER = "COVER";
	public static final String VIDEO_DELETE="VIDEO_DELETE";
	public static final String UPDATE_VIDEO="updat";

	public static final String CHANNEL = "channel";
	public static final String FORWARD_BY_SEND = "fwdsd";
	public static final String FORWARD_BY_RECV = "fwdrv";
	public static final String FILL_ME_UPATE = "fmupt";

	/**
	 * The pipe is a regular-expression metacharacter, so String.split needs it escaped or quoted;
	 * split("|") on its own splits between every character.
	 */
	public static final String SPLITOR="|";
	public static final String SPLITOR2=",";
	public static final String SPLITOR3="/";
}
