/*
 * Serializable holder for a company name, avatar, user name and cell phone, each defaulting to an
 * empty string; the accessors read and write the fields with no checks.
 */
package com.torleza.uliaobao.Bean;

import java.io.Serializable;

public class AccountInfoJavaBean implements Serializable
{
  private String sCompanyName = "";
  private String sAvatar = "";
  private String sUserName = "";
  private String sCellPhone = "";

  public String getsUserName()
  {
    return this.sUserName;
  }

  public void setsUserName(String sUserName)
  {
    this.sUserName = sUserName;
  }

  public String getsCellPhone()
  {
    return this.sCellPhone;
  }

  public void setsCellPhone(String sCellPhone)
  {
    this.sCellPhone = sCellPhone;
  }

  public String getsAvatar()
  {
    return this.sAvatar;
  }

  public void setsAvatar(String sAvatar)
  {
    this.sAvatar = sAvatar;
  }

  /**
   * This accessor pair is spelled without the last letter of the field name, so JavaBean-style
   * tools see the property under that shorter spelling.
   */
  public String getsCompanyNam()
  {
    return this.sCompanyName;
  }

  public void setsCompanyNam(String sCompanyNam)
  {
    this.sCompanyName = sCompanyNam;
  }
}
