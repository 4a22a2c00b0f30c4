package com.zalneno.framework.itextpdf;

/**
 * 存放静态常量
 *
 */
public class Constants {

	/**
	 * pdf boxname
	 */
	public static final String PDF_BOXNAME = "zalneno.framework-pdf";
	
	/**
	 * HeaderFooter属性：定义类型（页头还是页脚）
	 */
	public static final String HEADERFOOTER_ATTRIBUTE_TYPE = "type";
	/**
	 * HeaderFooter属性：对齐格式
	 */
	public static final String HEADERFOOTER_ATTRIBUTE_ALIGNMENT = "alignment";
	
}
