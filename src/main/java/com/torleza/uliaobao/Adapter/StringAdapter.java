/*
 * Renders a list whose rows come in five layouts, one per type code held in list, while showlist
 * gives each row's ClassificationBean entries. getItemViewType copies the row's code into the
 * shared type field. getView then inflates or reuses the matching layout, stores its holder in one
 * of five holder fields, and fills up to three text views from the row's beans. Each filled text
 * shows the bean's category name, takes a highlight color and background when the bean is checked
 * and grey otherwise, and gets a new click listener built with this adapter and the row position.
 * dataChage swaps both lists together and redraws.
 */
package com.torleza.uliaobao.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.torleza.uliaobao.Bean.ClassificationBean;
import com.torleza.uliaobao.R;

import java.util.ArrayList;

public class StringAdapter extends BaseAdapter {
	/**
	 * Per-row view type codes. Its size is the row count, and each value must be 0 to 4, because
	 * getViewTypeCount reports five types and ListView only accepts codes below that count.
	 */
	private ArrayList<Integer> list;
	/**
	 * Per-row category beans, indexed by the same position as list. When non-empty it must hold an
	 * entry for every row, or getView's get(position) throws IndexOutOfBoundsException.
	 */
	public ArrayList<ArrayList<ClassificationBean>> showlist;
	/**
	 * Codes compared against list values: TYPE_FIVE selects the single-text layout
	 * z_item_stringtext, and the others select their numbered layouts.
	 */
	private final int	TYPE_ONE=0;
	private final int	TYPE_TWO=1;
	private final int	TYPE_THERE=2;
	private final int	TYPE_FOUR=3;
	private final int	TYPE_FIVE=4;
	/**
	 * Written by getItemViewType and read throughout getView, so the type lookup for a position
	 * must come before that position's getView, with no other position looked up in between.
	 */
	private int type;
	private Context context;
	/**
	 * Overwritten on every getView call: each call first stores the holder for the current row's
	 * type and then fills only that holder, so no field needs to survive from one row to the next.
	 */
	private StringOneViewHolder2 viewHolderOne;
	private StringTwoViewHolder2 viewHolderTwo;
	private StringThereViewHolder viewHolderThere;
	private StringFourViewHolder2 viewHolderFour;
	private StringFiveViewHolder2 viewHolderFive;
	/**
	 * Keeps references to the caller's lists without copying, so later changes to them show up on
	 * the next redraw.
	 */
	public StringAdapter(ArrayList<ArrayList<ClassificationBean>> showlist, Context context,ArrayList<Integer> list) {
		super();
		this.list = list;
		this.showlist = showlist;
		this.context = context;
	}
	/** 数据刷新 */
	public void dataChage(ArrayList<Integer> list,ArrayList<ArrayList<ClassificationBean>> showlist) {
		// Both lists are replaced before notifyDataSetChanged, so the redraw never pairs new type
		// codes with old beans.
		this.list = list;
		this.showlist = showlist;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// The row count comes from the type list, not from showlist.
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the row's type code as an Integer, not a bean.
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public int getViewTypeCount() {
		// Must match the five TYPE_ constants; a code of 5 or more in list would fall outside the
		// range ListView accepts.
		return 5;
	}

	@Override
	public int getItemViewType(int position) {

			// Stored as a side effect for getView; for example, list [4, 0] gives type 4 for row
			// 0, which selects the single-text layout.
			type = list.get(position);
		
		return type;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// the layout is chosen by the type stored in the last getItemViewType call
		if (convertView == null) {
				// A new view inflates the layout for the type and keeps its holder as the view
				// tag, so a recycled view of the same type can reuse that holder.
				switch (type) {

				case TYPE_ONE:
					convertView = LayoutInflater.from(context).inflate(R.layout.z_item_stringtext_one, null);
					viewHolderOne = new StringOneViewHolder2(this, convertView);
					convertView.setTag(viewHolderOne);
				break;
				case TYPE_TWO:
					convertView = LayoutInflater.from(context).inflate(R.layout.z_item_stringtext_two, null);
					viewHolderTwo = new StringTwoViewHolder2(this, convertView);
					convertView.setTag(viewHolderTwo);
				break;
				case TYPE_THERE:
					convertView = LayoutInflater.from(context).inflate(R.layout.z_item_stringtext_there, null);
					viewHolderThere = new StringThereViewHolder(this, convertView);
					convertView.setTag(viewHolderThere);
				break;
				case TYPE_FOUR:
					convertView = LayoutInflater.from(context).inflate(R.layout.z_item_stringtext_four, null);
					viewHolderFour = new StringFourViewHolder2(this, convertView);
					convertView.setTag(viewHolderFour);
					break;
				case TYPE_FIVE:
					convertView = LayoutInflater.from(context).inflate(R.layout.z_item_stringtext, null);
					viewHolderFive = new StringFiveViewHolder2(this, convertView);
					convertView.setTag(viewHolderFive);
					break;
				}
			} else {
				// Reuse relies on ListView only handing back a convertView built for the same view
				// type; otherwise the tag cast would fail.
				switch (type) {
				case TYPE_ONE:
					viewHolderOne =  (StringOneViewHolder2) convertView.getTag();
					break;
				case TYPE_TWO:
					viewHolderTwo =  (StringTwoViewHolder2) convertView.getTag();
					break;
				case TYPE_THERE:
						viewHolderThere = (StringThereViewHolder) convertView.getTag();
						break;
						
				case TYPE_FOUR:
					viewHolderFour = (StringFourViewHolder2) convertView.getTag();
					break;
				case TYPE_FIVE:
					viewHolderFive = (StringFiveViewHolder2) convertView.getTag();
					break;
			}
		}
		// Without beans, the view is returned with whatever texts and listeners it already had; a
		// newly inflated view keeps its layout defaults.
		if (showlist!=null&&showlist.size()>0) {
			if (showlist.get(position)!=null&&showlist.get(position).size()>0) {
				switch (type) {
				case TYPE_ONE:
					// Bean index j picks the text view: 0 is first, 1 second, 2 third. Beans past
					// index 2 are not shown, and with fewer than three beans the remaining views
					// keep their earlier content.
					for (int j = 0; j < showlist.get(position).size(); j++) {
						switch (j) {
						case 0:
							if (showlist.get(position).get(j).isChecked()) {
								// Checked beans get the highlight color and the z_string_text_two
								// background. The else branch restores grey and z_string_text,
								// which matters because views are recycled.
								viewHolderOne.firstText.setText(showlist.get(position).get(j).getsCategoryName());
                                viewHolderOne.firstText.setTextColor(Color.parseColor("#24b7ad"));
								viewHolderOne.firstText.setBackgroundResource(R.drawable.z_string_text_two);
							}else {
								viewHolderOne.firstText.setText(showlist.get(position).get(j).getsCategoryName());
                                viewHolderOne.firstText.setTextColor(Color.parseColor("#666666"));
								viewHolderOne.firstText.setBackgroundResource(R.drawable.z_string_text);
							}
							break;
						case 1:
							
								if (showlist.get(position).get(j).isChecked()) {
									viewHolderOne.secondText.setText(showlist.get(position).get(j).getsCategoryName());
                                    viewHolderOne.secondText.setTextColor(Color.parseColor("#24b7ad"));
									viewHolderOne.secondText.setBackgroundResource(R.drawable.z_string_text_two);
								}else {
									viewHolderOne.secondText.setText(showlist.get(position).get(j).getsCategoryName());
                                    viewHolderOne.secondText.setTextColor(Color.parseColor("#666666"));
									viewHolderOne.secondText.setBackgroundResource(R.drawable.z_string_text);
								}
							
							break;
						case 2:
							
								if (showlist.get(position).get(j).isChecked()) {
									viewHolderOne.thirdText.setText(showlist.get(position).get(j).getsCategoryName());
                                    viewHolderOne.thirdText.setTextColor(Color.parseColor("#24b7ad"));
									viewHolderOne.thirdText.setBackgroundResource(R.drawable.z_string_text_two);
								}else {
									viewHolderOne.thirdText.setText(showlist.get(position).get(j).getsCategoryName());
                                    viewHolderOne.thirdText.setTextColor(Color.parseColor("#666666"));
									viewHolderOne.thirdText.setBackgroundResource(R.drawable.z_string_text);
								}
							
							break;

						default:
							break;
						}
					}
					// Listeners go on all three views even when fewer beans exist, and each new
					// listener object carries this adapter and the row position.
					viewHolderOne.firstText.setOnClickListener(new StringOneClickListener1(this, position));
					viewHolderOne.secondText.setOnClickListener(new StringOneClickListener2(this, position));
					viewHolderOne.thirdText.setOnClickListener(new StringOneClickListener3(this, position));
				
					
					break;
					
				case TYPE_TWO:
					// Types two, three and four follow one pattern: bean 0 fills firstText, bean 1
					// fills secondText, and later beans are skipped.
					for (int j = 0; j < showlist.get(position).size(); j++) {
						switch (j) {
						case 0:
							if (showlist.get(position).get(0).isChecked()) {
								viewHolderTwo.firstText.setText(showlist.get(position).get(0).getsCategoryName());
								viewHolderTwo.firstText.setTextColor(Color.parseColor("#24b7ad"));
								viewHolderTwo.firstText.setBackgroundResource(R.drawable.z_string_text_two);
							}else {
								viewHolderTwo.firstText.setText(showlist.get(position).get(0).getsCategoryName());
								viewHolderTwo.firstText.setTextColor(Color.parseColor("#666666"));
								viewHolderTwo.firstText.setBackgroundResource(R.drawable.z_string_text);
							}
							break;
						case 1:
							
								if (showlist.get(position).get(1).isChecked()) {
									viewHolderTwo.secondText.setText(showlist.get(position).get(1).getsCategoryName());
									viewHolderTwo.secondText.setTextColor(Color.parseColor("#24b7ad"));
									viewHolderTwo.secondText.setBackgroundResource(R.drawable.z_string_text_two);
								}else {
									viewHolderTwo.secondText.setText(showlist.get(position).get(1).getsCategoryName());
									viewHolderTwo.secondText.setTextColor(Color.parseColor("#666666"));
									viewHolderTwo.secondText.setBackgroundResource(R.drawable.z_string_text);
								}
							
							break;
					

						default:
							break;
						}
					}
					// Replaces any listener left from the previous row shown in this recycled view
					// with one for the current position.
					viewHolderTwo.firstText.setOnClickListener(new StringTwoClickListener1(this, position));
					viewHolderTwo.secondText.setOnClickListener(new StringTwoClickListener2(this, position));
					
					 break;
					 
				
				case TYPE_THERE:
					for (int j = 0; j < showlist.get(position).size(); j++) {
						switch (j) {
						case 0:
							if (showlist.get(position).get(0).isChecked()) {
								viewHolderThere.firstText.setText(showlist.get(position).get(0).getsCategoryName());
								viewHolderThere.firstText.setTextColor(Color.parseColor("#24b7ad"));
								viewHolderThere.firstText.setBackgroundResource(R.drawable.z_string_text_two);
							}else {
								viewHolderThere.firstText.setText(showlist.get(position).get(0).getsCategoryName());
								viewHolderThere.firstText.setTextColor(Color.parseColor("#666666"));
								viewHolderThere.firstText.setBackgroundResource(R.drawable.z_string_text);
							}
							break;
						case 1:
							
								if (showlist.get(position).get(1).isChecked()) {
									viewHolderThere.secondText.setText(showlist.get(position).get(1).getsCategoryName());
									viewHolderThere.secondText.setTextColor(Color.parseColor("#24b7ad"));
									viewHolderThere.secondText.setBackgroundResource(R.drawable.z_string_text_two);
								}else {
									viewHolderThere.secondText.setText(showlist.get(position).get(1).getsCategoryName());
									viewHolderThere.secondText.setTextColor(Color.parseColor("#666666"));
									viewHolderThere.secondText.setBackgroundResource(R.drawable.z_string_text);
								}
							
							break;
						

						default:
							break;
						}
					}
					viewHolderThere.firstText.setOnClickListener(new StringThereClickListener1(this, position));
					viewHolderThere.secondText.setOnClickListener(new StringThereClickListener2(this, position));
					break;
				
				case TYPE_FOUR:
					for (int j = 0; j < showlist.get(position).size(); j++) {
						switch (j) {
						case 0:
							if (showlist.get(position).get(0).isChecked()) {
								viewHolderFour.firstText.setText(showlist.get(position).get(0).getsCategoryName());
								viewHolderFour.firstText.setTextColor(Color.parseColor("#24b7ad"));
								viewHolderFour.firstText.setBackgroundResource(R.drawable.z_string_text_two);
							}else {
								viewHolderFour.firstText.setText(showlist.get(position).get(0).getsCategoryName());
								viewHolderFour.firstText.setTextColor(Color.parseColor("#666666"));
								viewHolderFour.firstText.setBackgroundResource(R.drawable.z_string_text);
							}
							break;
						case 1:
							
								if (showlist.get(position).get(1).isChecked()) {
									viewHolderFour.secondText.setText(showlist.get(position).get(1).getsCategoryName());
									viewHolderFour.secondText.setTextColor(Color.parseColor("#24b7ad"));
									viewHolderFour.secondText.setBackgroundResource(R.drawable.z_string_text_two);
								}else {
									viewHolderFour.secondText.setText(showlist.get(position).get(1).getsCategoryName());
									viewHolderFour.secondText.setTextColor(Color.parseColor("#666666"));
									viewHolderFour.secondText.setBackgroundResource(R.drawable.z_string_text);
								}
							
							break;
					

						default:
							break;
						}
					}
					viewHolderFour.firstText.setOnClickListener(new StringFourClickListener1(this, position));
					viewHolderFour.secondText.setOnClickListener(new StringFourClickListener2(this, position));
					
					break;
				case TYPE_FIVE:
					// Only bean 0 is read; the size check above guarantees it exists.
					if (showlist.get(position).get(0).isChecked()) {
						viewHolderFive.firstText.setText(showlist.get(position).get(0).getsCategoryName());
						viewHolderFive.firstText.setTextColor(Color.parseColor("#24b7ad"));
						viewHolderFive.firstText.setBackgroundResource(R.drawable.z_string_text_two);
					}else {
						viewHolderFive.firstText.setText(showlist.get(position).get(0).getsCategoryName());
						viewHolderFive.firstText.setTextColor(Color.parseColor("#666666"));
						viewHolderFive.firstText.setBackgroundResource(R.drawable.z_string_text);
					}
					// This layout has only firstText, so one listener is attached.
					viewHolderFive.firstText.setOnClickListener(new StringFiveClickListener(this, position));
					break;
				default:
					break;
				}
			}
		}
			
		return convertView;
	}
	
}
