/*
 * Serializable holder for an account's avatar and user name; both start as empty strings, so the
 * getters return "" rather than null until a setter stores something else.
 */
package com.torleza.uliaobao.Bean;

import java.io.Serializable;

public class AccountInfo implements Serializable
{
  private String sAvatar = "";
  private String sUserName = "";

  public String getsAvatar()
  {
    return this.sAvatar;
  }

  public void setsAvatar(String sAvatar)
  {
    this.sAvatar = sAvatar;
  }

  public String getsUserName()
  {
    return this.sUserName;
  }

  public void setsUserName(String sUserName)
  {
    this.sUserName = sUserName;
  }
}
