/*
 * Maps a fixed set of thirteen lower-case names to iText's predefined BaseColor constants; the map
 * is filled once when the class loads and is only read after that.
 */
package com.zalneno.framework.itextpdf.tool;

import com.itextpdf.text.BaseColor;

import java.util.HashMap;
import java.util.Map;

/**
 * 
 * 颜色转换工具类，传入CSS颜色描述信息，返回Itextpdf的BaseColor对象。
 *
 */
public class ColorTool {

	private static final Map<String, BaseColor> colorMap = new HashMap<String, BaseColor>();
	
	//初始化颜色的MAP
	static{
		colorMap.put("black", BaseColor.BLACK);
		colorMap.put("blue", BaseColor.BLUE);
		colorMap.put("cyan", BaseColor.CYAN);
		colorMap.put("dark_gray", BaseColor.DARK_GRAY);
		colorMap.put("gray", BaseColor.GRAY);
		colorMap.put("green", BaseColor.GREEN);
		colorMap.put("light_gray", BaseColor.LIGHT_GRAY);
		colorMap.put("magenta", BaseColor.MAGENTA);
		colorMap.put("orange", BaseColor.ORANGE);
		colorMap.put("pink", BaseColor.PINK);
		colorMap.put("red", BaseColor.RED);
		colorMap.put("white", BaseColor.WHITE);
		colorMap.put("yellow", BaseColor.YELLOW);
	}
	
	/**
	 * 从已定义好的集合中获取颜色对象
	 * @param color,颜色描述信息
	 * @return
	 */
	public static BaseColor getBaseColor(String color){
		// The lookup is case-sensitive, and any other value, including null, falls back to black,
		// so "Red" and "#ff0000" both give black.
		if(colorMap.containsKey(color)){
			return colorMap.get(color);
		}
		return BaseColor.BLACK;
	}
}
