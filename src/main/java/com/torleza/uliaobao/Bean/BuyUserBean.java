/*
 * Serializable holder for a user's name, avatar, company and phone; the fields have no
 * initializers, so each getter returns null until its setter runs.
 */
package com.torleza.uliaobao.Bean;

import java.io.Serializable;

public class BuyUserBean implements Serializable
{
  /**
   * Because these start null rather than "", a fresh BuyDetailBean's nested user yields null
   * values, unlike the outer bean's empty strings.
   */
  private String sUserName;
  private String sAvatar;
  private String sCompanyName;
  private String sCellPhone;

  public String getsUserName()
  {
    return this.sUserName;
  }

  public void setsUserName(String sUserName)
  {
    this.sUserName = sUserName;
  }

  public String getsAvatar()
  {
    return this.sAvatar;
  }

  public void setsAvatar(String sAvatar)
  {
    this.sAvatar = sAvatar;
  }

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


}
