/*
 * Holds a paper type, an orientation and the matching iText page rectangle, chosen once in the
 * constructor from A4 or A3 and portrait or landscape.
 */
package com.zalneno.framework.itextpdf.bean;

import com.itextpdf.text.PageSize;
import com.itextpdf.text.Rectangle;

/**
 * 页面信息
 *
 */
public class PageSizeBean {
	
	/**
	 * 纸张类型
	 */
	private String paperType;
	/**
	 * 纸张方向
	 */
	private String orientation;
	
	/**
	 * pdf文件大小
	 */
	private Rectangle pageSize;
	
	/**
	 * 构造方法，paperType为两种纸张类型（A4和A3），orientation为纸张方向（portrait为竖版，landscape为横版）
	 */
	public PageSizeBean(String paperType, String orientation) {
		
		// Matching is exact and case-sensitive; any other pair, including null values, falls to
		// the last branch and gives A4 portrait.
		if ("A4".equals(paperType) && "portrait".equals(orientation)) { // A4竖版
			this.paperType = "A4";
			this.orientation = "portrait";
			pageSize = PageSize.A4;
		} else if ("A4".equals(paperType) && "landscape".equals(orientation)) { // A4横版
			this.paperType = "A4";
			this.orientation = "landscape";
			// rotate() swaps width and height, so A4 at 595 by 842 points becomes 842 by 595.
			pageSize = PageSize.A4.rotate();
		} else if ("A3".equals(paperType) && "portrait".equals(orientation)) { // A3竖版
			this.paperType = "A3";
			this.orientation = "portrait";
			pageSize = PageSize.A3;
		} else if ("A3".equals(paperType) && "landscape".equals(orientation)){ // A3横板
			this.paperType = "A3";
			this.orientation = "landscape";
			pageSize = PageSize.A3.rotate();
		} else { // 错误设置时，默认A4竖版
			this.paperType = "A4";
			this.orientation = "portrait";
			pageSize = PageSize.A4;
		}
		
	}
	
	public String getPaperType() {
		return paperType;
	}

	/**
	 * Each setter changes one field alone; setting paperType or orientation does not recompute
	 * pageSize, which is the value getPageSize returns.
	 */
	public void setPaperType(String paperType) {
		this.paperType = paperType;
	}

	public String getOrientation() {
		return orientation;
	}

	public void setOrientation(String orientation) {
		this.orientation = orientation;
	}

	public Rectangle getPageSize() {
		return pageSize;
	}

	public void setPageSize(Rectangle pageSize) {
		this.pageSize = pageSize;
	}
	
}
