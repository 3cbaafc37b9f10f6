/*
 * Holds the text of one posting: a title, a number with its unit, a memo, four image paths, an
 * audio reference with its length, and two ids. Every field is a String that starts as "",
 * including the number and the audio length, so numeric values must be turned into text before
 * they are set. The accessors only read and write the matching field.
 */
package com.torleza.uliaobao.Bean;

import java.io.Serializable;

public class ReleaseBuyBean implements Serializable {
	private String findTitle = "";
	private String findNumber = "";
	private String findUnit = "";
	private String memo = "";
	/**
	 * The four image slots are separate fields, not a list; a slot that is never set stays ""
	 * rather than null.
	 */
	private String imgPath1 = "";
	private String imgPath2 = "";
	private String imgPath3 = "";
	private String imgPath4 = "";
	private String audio = "";
	private String AudioTimeLength = "";
	private String findID = "";
	private String classifyId = "";
	public String getFindTitle() {
		return findTitle;
	}
	public void setFindTitle(String findTitle) {
		this.findTitle = findTitle;
	}
	public String getFindNumber() {
		return findNumber;
	}
	public void setFindNumber(String findNumber) {
		this.findNumber = findNumber;
	}
	public String getFindUnit() {
		return findUnit;
	}
	public void setFindUnit(String findUnit) {
		this.findUnit = findUnit;
	}
	public String getMemo() {
		return memo;
	}
	public void setMemo(String memo) {
		this.memo = memo;
	}
	public String getImgPath1() {
		return imgPath1;
	}
	public void setImgPath1(String imgPath1) {
		this.imgPath1 = imgPath1;
	}
	public String getImgPath2() {
		return imgPath2;
	}
	public void setImgPath2(String imgPath2) {
		this.imgPath2 = imgPath2;
	}
	public String getImgPath3() {
		return imgPath3;
	}
	public void setImgPath3(String imgPath3) {
		this.imgPath3 = imgPath3;
	}
	public String getImgPath4() {
		return imgPath4;
	}
	public void setImgPath4(String imgPath4) {
		this.imgPath4 = imgPath4;
	}
	public String getAudio() {
		return audio;
	}
	public void setAudio(String audio) {
		this.audio = audio;
	}
	public String getAudioTimeLength() {
		return AudioTimeLength;
	}
	/**
	 * AudioTimeLength starts with a capital letter, so this assignment needs no this qualifier:
	 * the parameter name differs in case.
	 */
	public void setAudioTimeLength(String audioTimeLength) {
		AudioTimeLength = audioTimeLength;
	}
	public String getFindID() {
		return findID;
	}
	public void setFindID(String findID) {
		this.findID = findID;
	}
	public String getClassifyId() {
		return classifyId;
	}
	public void setClassifyId(String classifyId) {
		this.classifyId = classifyId;
	}




}
