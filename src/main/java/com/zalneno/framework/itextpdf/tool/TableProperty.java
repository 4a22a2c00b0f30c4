/*
 * Holds the parsed layout of one table template: its type, relative column widths, width
 * percentage, and spacing before and after. The constructor parses every value from attribute
 * strings at once, so a bad number fails as soon as the property is built.
 */
package com.zalneno.framework.itextpdf.tool;

public class TableProperty {
	
    private String type;
	
	private float[] cloumnPercent;
	
	private float widthPercentage;
	
	private float spacingBefore;
	
	private float spacingAfter;
	
	public TableProperty(String type, String cloumn, String widthPercentage, String spacingBefore, String spacingAfter) {
		this.type = type;
		this.cloumnPercent = checkCloumnPercent(cloumn);
		this.widthPercentage = Float.parseFloat(StringUtil.null2Zero(widthPercentage));
		this.spacingBefore = Float.parseFloat(StringUtil.null2Zero(spacingBefore));
		this.spacingAfter = Float.parseFloat(StringUtil.null2Zero(spacingAfter));
	}
	
	/**
	 * Splits on commas and parses each part as a relative width; for example, "1,2,1" gives three
	 * columns, with the middle one twice as wide. A null string throws NullPointerException, and a
	 * part that is not a number throws NumberFormatException.
	 */
	private float[] checkCloumnPercent(String cloumn) {
		String[] cloumnList = cloumn.split(",");
		float[] cloumnBL = new float[cloumnList.length];
		for (int i = 0; i < cloumnList.length; i++) {
			cloumnBL[i] = Float.parseFloat(cloumnList[i]);
		}
		return cloumnBL;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	/**
	 * The array length is the column count, used both for the PdfPTable and for counting blank-row
	 * cells.
	 */
	public float[] getCloumnPercent() {
		return cloumnPercent;
	}

	public void setCloumnPercent(float[] cloumnPercent) {
		this.cloumnPercent = cloumnPercent;
	}

	public float getWidthPercentage() {
		return widthPercentage;
	}

	public void setWidthPercentage(float widthPercentage) {
		this.widthPercentage = widthPercentage;
	}

	public float getSpacingBefore() {
		return spacingBefore;
	}

	public void setSpacingBefore(float spacingBefore) {
		this.spacingBefore = spacingBefore;
	}

	public float getSpacingAfter() {
		return spacingAfter;
	}

	public void setSpacingAfter(float spacingAfter) {
		this.spacingAfter = spacingAfter;
	}

}
