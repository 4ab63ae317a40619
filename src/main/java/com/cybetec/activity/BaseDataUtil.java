/*
 * Holds one list entry's display data: the name and number passed to the constructor, plus
 * content, nickname, image and video URLs, an online flag and a praise count. setPrise is the only
 * setter that transforms its input. It stores the raw count as an int and also keeps a short,
 * suffixed display string for getPrise.
 */
package com.cybetec.activity;

public class BaseDataUtil {

    private String content = null;
    private int online;
    private String imgUrl;
    private String videoUrl;
    private String nickName;
    private String priase;
    private int praiseCount;
    private String mName;
    private String mNumber;

    public BaseDataUtil(String name, String number) {
     mName = name;
     mNumber = number;
    }

    public String getPrise() {
     return priase;
    }

    public int getPriseCount() {
     return praiseCount;
    }

    /**
     * A string that does not parse as an int gives praiseCount 0, so "12.7" yields 0 here while
     * the display string below still reads 12.
     */
    public void setPrise(String priase) {
     try {
      praiseCount = Integer.parseInt(priase);
     } catch (Exception e) {

      praiseCount = 0;
     }
     String str = null;
     // Worked values: "2500" becomes "2.5千次 " (2500/1000f), "500" becomes "500次", and null or
     // non-numeric text throws inside the try and becomes "0次".
     try {
      Float prises = Float.parseFloat(priase);
      if (prises != null) {
       if (prises > 1000) {
        if (prises > 1000000) {
         str = new StringBuilder(String.valueOf(String
           .valueOf(prises / 1000000.f))).append("兆次 ")
           .toString();
        } else {
         str = new StringBuilder(String.valueOf(String
           .valueOf(prises / 1000.f))).append("千次 ")
           .toString();
        }
       } else {
        // Casting to int drops any fraction, so "12.7" becomes 12.
        int times = (int) (prises / 1f);
        str = new StringBuilder(String.valueOf(String.valueOf(times)))
          .append("次").toString();
       }
      }
     } catch (Exception e) {
      str = "0次";
     }
     this.priase = str;
    }

    public String getName() {
     return mName;
    }

    public String getNumber() {
     return mNumber;
    }

    public int getOnline() {
     return this.online;
    }

    public void setOnline(int value) {
     this.online = value;
    }

    public String getContent() {
     return (content == null ? null : content);
    }

    public void setContent(String value) {
     content = value;
    }

    public String getImageUrl() {
     return (imgUrl == null ? null : imgUrl);
    }

    public void setImageUrl(String value) {
     imgUrl = value;
    }

    public String getVideoUrl() {
     return (videoUrl == null ? null : videoUrl);
    }

    public void setVideoUrl(String value) {
     videoUrl = value;
    }

    public String getNickName() {
     return nickName;
    }

    public void setNickName(String nickName) {
     this.nickName = nickName;
    }

}
