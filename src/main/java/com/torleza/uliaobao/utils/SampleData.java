/*
 * Builds two static lists of ten SampleBean entries each, once, when the class is first loaded,
 * with one entry per drawable resource. Both lists are public, mutable and shared, so a change
 * made through either field is seen by every caller.
 */
package com.torleza.uliaobao.utils;

import com.torleza.uliaobao.Bean.SampleBean;
import com.torleza.uliaobao.R;

import java.util.ArrayList;
import java.util.List;

public class SampleData {
	public static List<SampleBean> freeSamples = new ArrayList<SampleBean>();
	/**
	 * Left null until the static block assigns it, unlike freeSamples, which is created at
	 * declaration. Both lists are filled before any code outside the class can read them.
	 */
	public static List<SampleBean> jiafangSamples ;



	static {
		SampleBean sp1 = new SampleBean(R.drawable.icon_sample_free_1);
		SampleBean sp2 = new SampleBean(R.drawable.icon_sample_free_2);
		SampleBean sp3 = new SampleBean(R.drawable.icon_sample_free_3);
		SampleBean sp4 = new SampleBean(R.drawable.icon_sample_free_4);
		SampleBean sp5 = new SampleBean(R.drawable.icon_sample_free_5);
		SampleBean sp6 = new SampleBean(R.drawable.icon_sample_free_6);
		SampleBean sp7 = new SampleBean(R.drawable.icon_sample_free_7);
		SampleBean sp8 = new SampleBean(R.drawable.icon_sample_free_8);
		SampleBean sp9 = new SampleBean(R.drawable.icon_sample_free_9);
		SampleBean sp10 = new SampleBean(R.drawable.icon_sample_free_10);


		// Added in numeric order, so index i holds icon_sample_free_(i+1). For example, index 0
		// holds icon_sample_free_1.
		freeSamples.add(sp1);
		freeSamples.add(sp2);
		freeSamples.add(sp3);
		freeSamples.add(sp4);
		freeSamples.add(sp5);
		freeSamples.add(sp6);
		freeSamples.add(sp7);
		freeSamples.add(sp8);
		freeSamples.add(sp9);
		freeSamples.add(sp10);


		jiafangSamples = new ArrayList<SampleBean>();

		SampleBean sp11 = new SampleBean(R.drawable.icon_jiafang_1);
		SampleBean sp12 = new SampleBean(R.drawable.icon_jiafang_2);
		SampleBean sp13 = new SampleBean(R.drawable.icon_jiafang_3);
		SampleBean sp14 = new SampleBean(R.drawable.icon_jiafang_4);
		SampleBean sp51 = new SampleBean(R.drawable.icon_jiafang_5);
		SampleBean sp16 = new SampleBean(R.drawable.icon_jiafang_6);
		SampleBean sp17 = new SampleBean(R.drawable.icon_jiafang_7);
		SampleBean sp18 = new SampleBean(R.drawable.icon_jiafang_8);
		SampleBean sp19 = new SampleBean(R.drawable.icon_jiafang_9);
		SampleBean sp110 = new SampleBean(R.drawable.icon_jiafang_10);


		// Same ordering as freeSamples: index 4 holds the bean built from icon_jiafang_5.
		jiafangSamples.add(sp11);
		jiafangSamples.add(sp12);
		jiafangSamples.add(sp13);
		jiafangSamples.add(sp14);
		jiafangSamples.add(sp51);
		jiafangSamples.add(sp16);
		jiafangSamples.add(sp17);
		jiafangSamples.add(sp18);
		jiafangSamples.add(sp19);
		jiafangSamples.add(sp110);
	}
}
