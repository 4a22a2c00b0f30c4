/*
 * Creates and caches iText Fonts keyed by size, bold flag and colour name, and all of them share
 * one base font created when the class loads.
 */
package com.zalneno.framework.itextpdf.tool;

import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Font;
import com.itextpdf.text.pdf.BaseFont;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class FontTool {
	
	private static Map<String, Font> fontMap = new HashMap<String, Font>();
	private static BaseFont bf ;
	static{
		try {
			// Uses STSong-Light with the UniGB-UCS2-H encoding, not embedded in the PDF.
			bf = BaseFont.createFont("STSong-Light", "UniGB-UCS2-H", BaseFont.NOT_EMBEDDED);
		} catch (DocumentException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	public static Font getFont(String fontSize, String isBold, String color){
		// A blank size or "0" defaults to 12; any other value must parse as a float.
		if(StringUtil.isEmpty(fontSize) || "0".equals(fontSize)){
			fontSize = "12";
		} 
		
		if(StringUtil.isEmpty(isBold)){
			isBold = "n";
		}
		if(StringUtil.isEmpty(color)){
			color = "black";
		}
		// The key joins the raw strings, so "12", "y" and "red" give "12yred"; "Y" and "y" give
		// different keys for the same bold font.
		String key = new StringBuilder().append(fontSize).append(isBold).append(color).toString();
		if(fontMap.containsKey(key)){
			return fontMap.get(key);
		}
		int bold = Font.NORMAL;
		if("y".equalsIgnoreCase(isBold)){
			bold = Font.BOLD;
		}else{
			bold = Font.NORMAL;
		}
		Font font = new Font(bf, Float.parseFloat(fontSize),bold,ColorTool.getBaseColor(color));
		fontMap.put(key, font);
		return font;
	}
	
}
