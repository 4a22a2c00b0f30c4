/*
 * Turns an image template element into an iText Image. The file path is read from the data element
 * through the databinding attribute and the child named by the path attribute, and then an
 * optional absolute position and scale are applied.
 */
package com.zalneno.framework.itextpdf.tool;

import com.itextpdf.text.Image;
import com.itextpdf.text.Rectangle;

import java.io.File;
import java.util.Map;

import org.jdom2.Element;

public class ImageTool {
	
	//配置参数名称
	private static final String DATABINDING = "databinding";
	private static final String PATH = "path";
	private static final String X = "absoluteX";
	private static final String Y = "absoluteY";
	private static final String SCALEPERCENT = "scalePercent";
	
	/**
	 * 根据属性生成指定图片实例
	 * @param imageElement
	 * @return
	 */
	public static Image getImageInstance(Element imageElement, Element dataElement) throws Exception{
		Map<String, String> imageAttributeMap = BaseTool.getElementAttribute(imageElement);
		String dataBinding = StringUtil.null2Str(imageAttributeMap.get(DATABINDING));
		// The path attribute names the data child that holds the file path, not the file path
		// itself.
		String cName = StringUtil.null2Str(imageAttributeMap.get(PATH));
		
		String imagePath = DataElementTool.getChildText(dataElement, dataBinding, cName);

		// Also empty when the binding or the child is missing, since getChildText returns "" in
		// those cases.
		if(StringUtil.isEmpty(imagePath)){
			throw new Exception("IMAGE标签的path属性未指定图片路径！");
		}
		
		// The path is checked against the local file system, so only paths to existing files go on
		// to be loaded.
		if(!new File(imagePath).exists()){
			throw new Exception("IMAGE标签的path属性指定图片不存在！");
		}
		Image image = Image.getInstance(imagePath);
		// The position is set only when both absoluteX and absoluteY are present; if just one is
		// given, it is ignored.
		if(!StringUtil.isEmpty(imageAttributeMap.get(X)) && !StringUtil.isEmpty(imageAttributeMap.get(Y))){
			float xv = Float.parseFloat(imageAttributeMap.get(X));
			float yv = Float.parseFloat(imageAttributeMap.get(Y));
			image.setAbsolutePosition(xv, yv); 
		}
		
		image.setBorder(Rectangle.NO_BORDER);
		if(!StringUtil.isEmpty(imageAttributeMap.get(SCALEPERCENT))){
			float sp = Float.parseFloat(imageAttributeMap.get(SCALEPERCENT));
			// The value is a percentage, so 50 halves both width and height.
			image.scalePercent(sp);
		}
		return image;
	} 
}
