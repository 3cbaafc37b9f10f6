/*
 * Serializable record of one request entry with its contact details, media paths, status strings
 * and a nested user holder. Apart from isMine and fabricMatchNum every value is a String
 * defaulting to "", so callers parse them when they need numbers or dates. userBean starts as a
 * new BuyUserBean whose own fields are null, and its name, avatar, company and phone are kept
 * apart from the same-named fields here. Accessors read and write fields directly with no
 * validation.
 */
package com.torleza.uliaobao.Bean;

import java.io.Serializable;

public class BuyDetailBean implements Serializable
{
  /**
   * iFindID and iPopAccountID are plain strings, so an empty string, not zero or null, marks an
   * unset value.
   */
  private String iFindID = "";
  private String iPopAccountID = "";
  private String iPriID = "";
  private String sTableName = "";
  private String sFindTitle = "";
  private String sContactName = "";
  private String sCompanyName = "";
  private String sCellPhone = "";
  private String sMemo = "";
  /**
   * dFindTime, dConfirmTime and dUpdateTime are stored unparsed; this class neither formats nor
   * compares them.
   */
  private String dFindTime = "";
  private String iConfirmStatus = "";
  private String iProcessStatus = "";
  private String iPushStatus = "";
  private String dConfirmTime = "";
  private String iPushStatusIOS = "";
  private String dUpdateTime = "";
  private String iFromSource = "";
  /**
   * The four image paths are separate fields rather than a list, so nothing records how many are
   * set; a caller has to check each one for an empty string.
   */
  private String sImgPath1 = "";
  private String sImgPath2 = "";
  private String sImgPath3 = "";
  private String sImgPath4 = "";
  private String sAudioPath = "";
  private String iAudioTimeLength = "";
  private String sFindUnit = "";
  private String fFindNum = "";
  private String iStatus = "";
  /**
   * smallImage and bigImageUrl are stored on their own and are not derived from the sImgPath
   * fields in this class.
   */
  private String smallImage = "";
  private String bigImageUrl = "";
  /**
   * Each instance creates its own BuyUserBean, so getUserBean never returns null unless
   * setUserBean is given null; the nested fields, however, are null until set.
   */
  private BuyUserBean userBean = new BuyUserBean();
  /**
   * This avatar is independent of userBean's avatar; setting one leaves the other unchanged.
   */
  private String sAvatar = "";
  /**
   * Defaults to 0 and accepts any int through setIsMine; no check limits it to particular values.
   */
  private int isMine = 0;
  private int fabricMatchNum = 0;//面料匹配量

  public int getIsMine()
  {
    return isMine;
  }

  public void setIsMine(int isMine)
  {
    this.isMine = isMine;
  }

  public String getsAvatar()
  {
    return sAvatar;
  }

  public void setsAvatar(String sAvatar)
  {
    this.sAvatar = sAvatar;
  }

  public String getiAudioTimeLength()
  {
    return this.iAudioTimeLength;
  }

  public void setiAudioTimeLength(String iAudioTimeLength)
  {
    this.iAudioTimeLength = iAudioTimeLength;
  }

  public String getsImgPath4()
  {
    return this.sImgPath4;
  }

  public void setsImgPath4(String sImgPath4)
  {
    this.sImgPath4 = sImgPath4;
  }


  /**
   * Returns the nested object itself, so setting fields on the result changes this detail's user
   * data directly.
   */
  public BuyUserBean getUserBean()
  {
    return this.userBean;
  }

  /**
   * Replaces the nested holder by reference; the caller and this object then share the same
   * BuyUserBean.
   */
  public void setUserBean(BuyUserBean userBean)
  {
    this.userBean = userBean;
  }

  public String getiFindID()
  {
    return this.iFindID;
  }

  public void setiFindID(String iFindID)
  {
    this.iFindID = iFindID;
  }

  public String getiPopAccountID()
  {
    return this.iPopAccountID;
  }

  public void setiPopAccountID(String iPopAccountID)
  {
    this.iPopAccountID = iPopAccountID;
  }

  public String getiPriID()
  {
    return this.iPriID;
  }

  public void setiPriID(String iPriID)
  {
    this.iPriID = iPriID;
  }

  public String getsTableName()
  {
    return this.sTableName;
  }

  public void setsTableName(String sTableName)
  {
    this.sTableName = sTableName;
  }

  public String getsFindTitle()
  {
    return this.sFindTitle;
  }

  public void setsFindTitle(String sFindTitle)
  {
    this.sFindTitle = sFindTitle;
  }

  public String getsContactName()
  {
    return this.sContactName;
  }

  public void setsContactName(String sContactName)
  {
    this.sContactName = sContactName;
  }

  /**
   * The company name and cell phone here are also held separately from userBean's fields of the
   * same names.
   */
  public String getsCompanyName()
  {
    return this.sCompanyName;
  }

  public void setsCompanyName(String sCompanyName)
  {
    this.sCompanyName = sCompanyName;
  }

  public String getsCellPhone()
  {
    return this.sCellPhone;
  }

  public void setsCellPhone(String sCellPhone)
  {
    this.sCellPhone = sCellPhone;
  }

  public String getsMemo()
  {
    return this.sMemo;
  }

  public void setsMemo(String sMemo)
  {
    this.sMemo = sMemo;
  }

  public String getdFindTime()
  {
    return this.dFindTime;
  }

  public void setdFindTime(String dFindTime)
  {
    this.dFindTime = dFindTime;
  }

  public String getiConfirmStatus()
  {
    return this.iConfirmStatus;
  }

  public void setiConfirmStatus(String iConfirmStatus)
  {
    this.iConfirmStatus = iConfirmStatus;
  }

  public String getiProcessStatus()
  {
    return this.iProcessStatus;
  }

  public void setiProcessStatus(String iProcessStatus)
  {
    this.iProcessStatus = iProcessStatus;
  }

  public String getiPushStatus()
  {
    return this.iPushStatus;
  }

  public void setiPushStatus(String iPushStatus)
  {
    this.iPushStatus = iPushStatus;
  }

  public String getdConfirmTime()
  {
    return this.dConfirmTime;
  }

  public void setdConfirmTime(String dConfirmTime)
  {
    this.dConfirmTime = dConfirmTime;
  }

  public String getiPushStatusIOS()
  {
    return this.iPushStatusIOS;
  }

  public void setiPushStatusIOS(String iPushStatusIOS)
  {
    this.iPushStatusIOS = iPushStatusIOS;
  }

  public String getdUpdateTime()
  {
    return this.dUpdateTime;
  }

  public void setdUpdateTime(String dUpdateTime)
  {
    this.dUpdateTime = dUpdateTime;
  }

  public String getiFromSource()
  {
    return this.iFromSource;
  }

  public void setiFromSource(String iFromSource)
  {
    this.iFromSource = iFromSource;
  }

  public String getsImgPath1()
  {
    return this.sImgPath1;
  }

  public void setsImgPath1(String sImgPath1)
  {
    this.sImgPath1 = sImgPath1;
  }

  public String getsImgPath2()
  {
    return this.sImgPath2;
  }

  public void setsImgPath2(String sImgPath2)
  {
    this.sImgPath2 = sImgPath2;
  }

  public String getsImgPath3()
  {
    return this.sImgPath3;
  }

  public void setsImgPath3(String sImgPath3)
  {
    this.sImgPath3 = sImgPath3;
  }

  public String getsAudioPath()
  {
    return this.sAudioPath;
  }

  public void setsAudioPath(String sAudioPath)
  {
    this.sAudioPath = sAudioPath;
  }

  public String getsFindUnit()
  {
    return this.sFindUnit;
  }

  public void setsFindUnit(String sFindUnit)
  {
    this.sFindUnit = sFindUnit;
  }

  /**
   * fFindNum is a String, so arithmetic on it needs parsing first, and the empty default makes
   * Float.parseFloat throw NumberFormatException.
   */
  public String getfFindNum()
  {
    return this.fFindNum;
  }

  public void setfFindNum(String fFindNum)
  {
    this.fFindNum = fFindNum;
  }

  public String getiStatus()
  {
    return this.iStatus;
  }

  public void setiStatus(String iStatus)
  {
    this.iStatus = iStatus;
  }

  public String getSmallImage()
  {
    return this.smallImage;
  }

  public void setSmallImage(String smallImage)
  {
    this.smallImage = smallImage;
  }

  public String getBigImageUrl()
  {
    return this.bigImageUrl;
  }

  public void setBigImageUrl(String bigImageUrl)
  {
    this.bigImageUrl = bigImageUrl;
  }
}
