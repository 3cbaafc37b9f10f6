/*
 * Groups twenty-six lists of lookup entries into one object, one list per field, each with a plain
 * getter and setter. Every list starts as an empty LinkedList, so a fresh instance returns empty
 * lists rather than null until a setter replaces one. Twenty-two of the lists hold
 * ClassificationBean items, while classification, category, bankname and pinName each use their
 * own element type. Getters hand out the stored list itself, so callers that add or remove items
 * change this object's state, and setters keep whatever reference they are given, including null.
 */
package com.torleza.uliaobao.Bean;

import java.io.Serializable;
import java.util.LinkedList;

/**
 * Implementing Serializable covers the lists only if FenLeiLevel1, FenLeiLevel2,
 * ClassificationBean, ClassifyBean and PinNameBean are serializable as well; otherwise writing an
 * instance throws NotSerializableException.
 */
public class AllClassifyBean implements Serializable
{
  /**
   * The raw new LinkedList() calls are assigned to typed fields, which compiles with an unchecked
   * warning but gives each field its own empty list, so no two fields share one instance.
   */
  private LinkedList<FenLeiLevel1> classification = new LinkedList();
  private LinkedList<ClassificationBean> ingredient = new LinkedList();
  private LinkedList<ClassificationBean> fabric_technology = new LinkedList();
  private LinkedList<ClassificationBean> supply_status = new LinkedList();
  private LinkedList<ClassificationBean> jili = new LinkedList();
  private LinkedList<ClassificationBean> clothstyle = new LinkedList();
  private LinkedList<ClassificationBean> printstyle = new LinkedList();
  private LinkedList<ClassificationBean> flexibility = new LinkedList();
  private LinkedList<ClassificationBean> origin_place = new LinkedList();
  private LinkedList<ClassificationBean> price_unit = new LinkedList();
  private LinkedList<ClassificationBean> width_unit = new LinkedList();
  private LinkedList<ClassificationBean> season = new LinkedList();
  private LinkedList<ClassificationBean> elasticity = new LinkedList();
  private LinkedList<ClassificationBean> color_series = new LinkedList();
  private LinkedList<ClassificationBean> breathability = new LinkedList();
  private LinkedList<ClassificationBean> suitable_crowd = new LinkedList();
  private LinkedList<ClassificationBean> logistics_fee = new LinkedList();
  private LinkedList<ClassificationBean> weight_unit = new LinkedList();
  private LinkedList<ClassificationBean> thickness = new LinkedList();
  private LinkedList<ClassificationBean> colorcard_price = new LinkedList();
  /**
   * bankname holds ClassifyBean rather than ClassificationBean, so its items cannot be put into
   * the other lists without converting them.
   */
  private LinkedList<ClassifyBean> bankname = new LinkedList();
  private LinkedList<PinNameBean> pinName = new LinkedList();
  /**
   * category holds FenLeiLevel2 items while classification holds FenLeiLevel1, so the two lists
   * are typed separately and neither is filled from the other here.
   */
  private LinkedList<FenLeiLevel2> category = new LinkedList();
  private LinkedList<ClassificationBean> subscribe = new LinkedList();
  private LinkedList<ClassificationBean> kucun = new LinkedList();
  /**
   * city, kucun and subscribe are declared last but come first among the accessors; each keeps the
   * same empty-list default as the others.
   */
  private LinkedList<ClassificationBean> city = new LinkedList();

  public LinkedList<ClassificationBean> getCity()
  {
    return this.city;
  }

  /**
   * Stores the given reference as is; passing null makes getCity return null, so callers that
   * iterate over it would then need a null check.
   */
  public void setCity(LinkedList<ClassificationBean> city)
  {
    this.city = city;
  }

  public LinkedList<ClassificationBean> getKucun()
  {
    return this.kucun;
  }

  public void setKucun(LinkedList<ClassificationBean> kucun)
  {
    this.kucun = kucun;
  }

  /**
   * Returns the live FenLeiLevel2 list; items added through this reference appear in later calls
   * and in any serialized copy of this object.
   */
  public LinkedList<FenLeiLevel2> getCategory()
  {
    return this.category;
  }

  public void setCategory(LinkedList<FenLeiLevel2> category)
  {
    this.category = category;
  }

  public LinkedList<ClassificationBean> getSubscribe()
  {
    return this.subscribe;
  }

  public void setSubscribe(LinkedList<ClassificationBean> subscribe)
  {
    this.subscribe = subscribe;
  }

  public LinkedList<ClassificationBean> getJili()
  {
    return this.jili;
  }

  public void setJili(LinkedList<ClassificationBean> jili)
  {
    this.jili = jili;
  }

  /**
   * Returns the stored PinNameBean list without copying it; a caller that clears it empties this
   * object's list too.
   */
  public LinkedList<PinNameBean> getPinName()
  {
    return this.pinName;
  }

  public void setPinName(LinkedList<PinNameBean> pinName)
  {
    this.pinName = pinName;
  }

  public LinkedList<FenLeiLevel1> getClassification()
  {
    return this.classification;
  }

  /**
   * Replaces the FenLeiLevel1 list; the previous list is no longer referenced by this object, and
   * later changes to it are not seen here.
   */
  public void setClassification(LinkedList<FenLeiLevel1> classification)
  {
    this.classification = classification;
  }

  public LinkedList<ClassificationBean> getIngredient()
  {
    return this.ingredient;
  }

  public void setIngredient(LinkedList<ClassificationBean> ingredient)
  {
    this.ingredient = ingredient;
  }

  public LinkedList<ClassificationBean> getFabric_technology()
  {
    return this.fabric_technology;
  }

  public void setFabric_technology(LinkedList<ClassificationBean> fabric_technology)
  {
    this.fabric_technology = fabric_technology;
  }

  public LinkedList<ClassificationBean> getSupply_status()
  {
    return this.supply_status;
  }

  public void setSupply_status(LinkedList<ClassificationBean> supply_status)
  {
    this.supply_status = supply_status;
  }

  public LinkedList<ClassificationBean> getClothstyle()
  {
    return this.clothstyle;
  }

  public void setClothstyle(LinkedList<ClassificationBean> clothstyle)
  {
    this.clothstyle = clothstyle;
  }

  public LinkedList<ClassificationBean> getPrintstyle()
  {
    return this.printstyle;
  }

  public void setPrintstyle(LinkedList<ClassificationBean> printstyle)
  {
    this.printstyle = printstyle;
  }

  public LinkedList<ClassificationBean> getFlexibility()
  {
    return this.flexibility;
  }

  public void setFlexibility(LinkedList<ClassificationBean> flexibility)
  {
    this.flexibility = flexibility;
  }

  public LinkedList<ClassificationBean> getOrigin_place()
  {
    return this.origin_place;
  }

  public void setOrigin_place(LinkedList<ClassificationBean> origin_place)
  {
    this.origin_place = origin_place;
  }

  public LinkedList<ClassificationBean> getPrice_unit()
  {
    return this.price_unit;
  }

  public void setPrice_unit(LinkedList<ClassificationBean> price_unit)
  {
    this.price_unit = price_unit;
  }

  public LinkedList<ClassificationBean> getWidth_unit()
  {
    return this.width_unit;
  }

  public void setWidth_unit(LinkedList<ClassificationBean> width_unit)
  {
    this.width_unit = width_unit;
  }

  public LinkedList<ClassificationBean> getSeason()
  {
    return this.season;
  }

  public void setSeason(LinkedList<ClassificationBean> season)
  {
    this.season = season;
  }

  public LinkedList<ClassificationBean> getElasticity()
  {
    return this.elasticity;
  }

  public void setElasticity(LinkedList<ClassificationBean> elasticity)
  {
    this.elasticity = elasticity;
  }

  public LinkedList<ClassificationBean> getColor_series()
  {
    return this.color_series;
  }

  public void setColor_series(LinkedList<ClassificationBean> color_series)
  {
    this.color_series = color_series;
  }

  public LinkedList<ClassificationBean> getBreathability()
  {
    return this.breathability;
  }

  public void setBreathability(LinkedList<ClassificationBean> breathability)
  {
    this.breathability = breathability;
  }

  public LinkedList<ClassificationBean> getSuitable_crowd()
  {
    return this.suitable_crowd;
  }

  public void setSuitable_crowd(LinkedList<ClassificationBean> suitable_crowd)
  {
    this.suitable_crowd = suitable_crowd;
  }

  public LinkedList<ClassificationBean> getLogistics_fee()
  {
    return this.logistics_fee;
  }

  public void setLogistics_fee(LinkedList<ClassificationBean> logistics_fee)
  {
    this.logistics_fee = logistics_fee;
  }

  public LinkedList<ClassificationBean> getWeight_unit()
  {
    return this.weight_unit;
  }

  public void setWeight_unit(LinkedList<ClassificationBean> weight_unit)
  {
    this.weight_unit = weight_unit;
  }

  public LinkedList<ClassificationBean> getThickness()
  {
    return this.thickness;
  }

  public void setThickness(LinkedList<ClassificationBean> thickness)
  {
    this.thickness = thickness;
  }

  /**
   * Returns the colorcard_price list by reference; like every getter here it yields null only
   * after a setter has stored null.
   */
  public LinkedList<ClassificationBean> getColorcard_price()
  {
    return this.colorcard_price;
  }

  public void setColorcard_price(LinkedList<ClassificationBean> colorcard_price)
  {
    this.colorcard_price = colorcard_price;
  }

  public LinkedList<ClassifyBean> getBankname()
  {
    return this.bankname;
  }

  /**
   * Replaces the ClassifyBean list wholesale; the element type must match, so a ClassificationBean
   * list cannot be passed here.
   */
  public void setBankname(LinkedList<ClassifyBean> bankname)
  {
    this.bankname = bankname;
  }
}
