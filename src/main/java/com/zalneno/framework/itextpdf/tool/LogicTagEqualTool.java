/*
 * Evaluates an equality condition from a template element: the result is true only when the value
 * attribute equals the trimmed text found in the data element at databinding and property.
 */
package com.zalneno.framework.itextpdf.tool;

import java.util.Map;

import org.jdom2.Element;

public class LogicTagEqualTool {
	
	//配置参数名称
	private static final String DATABINDING = "databinding";
	private static final String PROPERTY = "property";
	private static final String VALUE = "value";
	
	
	
	/**
	 * 比对变量值
	 * @param templateElement
	 * @param dataElement
	 * @return
	 * @throws Exception
	 */
	public static boolean dealLogicTagEqual(Element templateElement, Element dataElement) throws Exception{
		Map<String, String> templateAttributeMap = BaseTool.getElementAttribute(templateElement);
		String dataBinding = StringUtil.null2Str(templateAttributeMap.get(DATABINDING));
		String property = StringUtil.null2Str(templateAttributeMap.get(PROPERTY)); 
		String value = StringUtil.null2Str(templateAttributeMap.get(VALUE));
		
		// Without databinding or property the result is always false.
		if(!StringUtil.isEmpty(dataBinding) && !StringUtil.isEmpty(property)){
			// Missing data reads as "", and a missing value attribute also becomes "", so a
			// condition with no value matches a data node that is absent or blank.
			if(value.equals(DataElementTool.getChildText(dataElement, dataBinding, property))){
				return true;
			}
		}
		return false; 
	}
	

}
