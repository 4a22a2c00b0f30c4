/*
 * Holds a header or footer kind, its alignment text and the iText Paragraph to render, all set
 * once by the constructor and exposed only through getters, with no check on the type or alignment
 * strings.
 */
package com.zalneno.framework.itextpdf.bean;

import com.itextpdf.text.Paragraph;

/**
 * 页头页脚信息
 *
 */
public class HeaderFooterBean {
	
	/**
	 * 类型（header为页头，footer为页脚）
	 */
	private String type;
	/**
	 * 对齐格式（left、center、right）
	 */
	private String alignment;
	/**
	 * 页头页脚内容
	 */
	private Paragraph content;
	
	/**
	 * 构造方法
	 */
	public HeaderFooterBean(String type, String alignment, Paragraph content) {
		this.type = type;
		this.alignment = alignment;
		this.content = content;
	}

	public String getType() {
		return type;
	}

	public String getAlignment() {
		return alignment;
	}

	public Paragraph getContent() {
		return content;
	}
	
}
