/*
 * Expands a loop template. The repeat count is read from the data element, the template's children
 * are printed as text and repeated that many times with the index token replaced by the iteration
 * number, and the result is parsed again under a new ROOT element, which is returned.
 */
package com.zalneno.framework.itextpdf.tool;

import java.util.Map;

import org.jdom2.Document;
import org.jdom2.Element;

public class LogicTagForTool {
	
	//配置参数名称
	private static final String INDEX = "index";
	private static final String DATABINDING = "databinding";
	private static final String PROPERTY = "property";
	
	
	
	/**
	 * 
	 * @param templateElement
	 * @param dataElement
	 * @return
	 * @throws Exception
	 */
	public static Element dealLogicTagFor(Element templateElement, Element dataElement) throws Exception{
		Map<String, String> templateAttributeMap = BaseTool.getElementAttribute(templateElement);
		String dataBinding = StringUtil.null2Str(templateAttributeMap.get(DATABINDING));
		String property = StringUtil.null2Str(templateAttributeMap.get(PROPERTY)); 
		String indexTag = StringUtil.null2Str(templateAttributeMap.get(INDEX));
		
		// A missing count reads as "" and becomes 0 through null2Zero; text that is not a number
		// makes parseInt throw.
		int forNumber = Integer.parseInt(StringUtil.null2Zero(DataElementTool.getChildText(dataElement, dataBinding, property)));
		
		// Zero returns null here, and a negative count skips the loop, leaves fxml empty and also
		// returns null below.
		if(forNumber == 0){
			return null;
		}
		
		StringBuffer fxml = new StringBuffer();
		String elementString = BaseTool.element2String(templateElement);
		
		for(int i = 0; i < forNumber; i++){
			// index按原文替换；未配置index时不替换
			fxml.append(StringUtil.isEmpty(indexTag) ? elementString : elementString.replace(indexTag, String.valueOf(i)));
		}
		
		if(StringUtil.isEmpty(fxml.toString())){
			return null;
		}
		
		// The wrapper gives the repeated siblings a single root, so a count above one still parses
		// as one document.
		Document doc = BaseTool.loadStringXml(new StringBuilder().append("<?xml version='1.0' encoding='GBK'?><ROOT>")
				.append(fxml.toString()).append("</ROOT>").toString());
		
		return doc.getRootElement();
	}
	

}
