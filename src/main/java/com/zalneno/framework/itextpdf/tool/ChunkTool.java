/*
 * Builds iText Chunks from template elements, one Chunk per child of a template element, in child
 * order. The type attribute of each child picks its text: FINAL takes the element text as written,
 * and VAR looks up a value in the data element, using the databinding attribute as the path and
 * the trimmed element text as the name of the child to read. The font, bold and color attributes
 * get a cached Font from FontTool, while href adds a link and line adds an underline.
 */
package com.zalneno.framework.itextpdf.tool;

import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Chunk;
import com.itextpdf.text.pdf.PdfContentByte;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.jdom2.Element;

public class ChunkTool {
	
	//配置参数名称
	private static final String TYPE = "type";
	private static final String FONT = "font";
	private static final String BOLD = "bold";
	private static final String COLOR = "color";
	private static final String LINE = "line";
	private static final String HREF = "href";
	private static final String DATABINDING = "databinding";
	
	//参数值
	private static final String TYPE_FINAL = "FINAL";
	private static final String TYPE_VAR = "VAR";
	
	/**
	 * 
	 * @param templateElement
	 * @param dataElement
	 * @return
	 */
	public static List<Chunk> getChunkList(Element templateElement, Element dataElement) throws Exception{
		List<Chunk> chunkList = new ArrayList<Chunk>();
		List<Element> templateElementList = templateElement.getChildren();
		for(int i = 0; i < templateElementList.size(); i++){
			chunkList.add(getChunk(templateElementList.get(i), dataElement));
		}
		return chunkList;
	}
	/**
	 * 
	 * @param templateElement
	 * @param dataElement
	 * @return
	 * @throws Exception
	 */
	public static Chunk getChunk(Element templateElement, Element dataElement) throws Exception{
		Map<String, String> templateAttributeMap = BaseTool.getElementAttribute(templateElement);
		String type = templateAttributeMap.get(TYPE);
		String dataBinding = templateAttributeMap.get(DATABINDING);
		
		StringBuffer tempSb = new StringBuffer();
		// Any type other than FINAL or VAR, including a missing one, leaves the text empty, and
		// the chunk is still created with its font but no content.
		if(TYPE_FINAL.equals(type)){
			tempSb.append(templateElement.getText());
		}else if(TYPE_VAR.equals(type)){
			// Example: databinding "ORDER" with element text " NAME " reads the trimmed text of
			// ORDER/NAME in the data element; a missing node gives "".
			tempSb.append(DataElementTool.getChildText(dataElement, dataBinding, templateElement.getTextTrim()));
		}
		
		Chunk chunk = new Chunk(tempSb.toString(), FontTool.getFont(templateAttributeMap.get(FONT), 
					templateAttributeMap.get(BOLD), templateAttributeMap.get(COLOR))); 
		
		String href = templateAttributeMap.get(HREF);
		if(!StringUtil.isEmpty(href)){
			// new URL throws MalformedURLException for an href without a known protocol, and that
			// exception leaves getChunk.
			chunk.setAnchor(new URL(href));
		}
		
		// Only y or Y turns on the underline, which is drawn in black, 1 unit thick and 2 units
		// below the baseline.
		if("y".equalsIgnoreCase(templateAttributeMap.get(LINE))){
			chunk.setUnderline(BaseColor.BLACK,  1f, 0f, -2f, 0f, PdfContentByte.LINE_CAP_BUTT);
		}
		return chunk;
		
	}

}
