/*
 * Builds an iText Paragraph from a template element. Its children become chunks through ChunkTool
 * and are added in order, and then the element's own attributes set alignment, first-line indent,
 * leading and spacing before and after. The list builder also uses Chunk2Paragraph on its own,
 * without these attributes.
 */
package com.zalneno.framework.itextpdf.tool;

import com.itextpdf.text.Chunk;
import com.itextpdf.text.Paragraph;

import java.util.List;
import java.util.Map;

import org.jdom2.Element;

public class ParagraphTool {
	
	private static final String ALIGNMENT = "alignment";
	private static final String FIRSTLINEINDENT = "firstLineIndent";
	private static final String SPACINGLINE = "spacingLine";
	private static final String SPACINGBEFORE = "spacingBefore";
	private static final String SPACINGAFTER = "spacingAfter";
	
	
	/**
	 * 
	 * @param templateElement
	 * @param dataElement
	 * @return
	 * @throws Exception
	 */
	public static Paragraph getParagraph(Element templateElement, Element dataElement) throws Exception{
		List<Chunk> chunkList = ChunkTool.getChunkList(templateElement, dataElement);
		Paragraph paragraph = Chunk2Paragraph(chunkList);
		Map<String, String> attributeMap = BaseTool.getElementAttribute(templateElement);
		String alignment = attributeMap.get(ALIGNMENT);
		String firstLineIndent = attributeMap.get(FIRSTLINEINDENT);
		String spacingLine = attributeMap.get(SPACINGLINE);
		String spacingBefore = attributeMap.get(SPACINGBEFORE);
		String spacingAfter = attributeMap.get(SPACINGAFTER);
		// Only right, left and center, in lower case, change the alignment; any other value leaves
		// the Paragraph's default.
		if(!StringUtil.isEmpty(alignment)){
			if("right".equals(alignment)){
				paragraph.setAlignment(com.itextpdf.text.Element.ALIGN_RIGHT);
			}else if("left".equals(alignment)){
				paragraph.setAlignment(com.itextpdf.text.Element.ALIGN_LEFT);
			}else if("center".equals(alignment)){
				paragraph.setAlignment(com.itextpdf.text.Element.ALIGN_CENTER);
			}
		}
		// The numeric attributes are parsed as floats, and a value that is not a number throws
		// NumberFormatException out of getParagraph.
		if(!StringUtil.isEmpty(firstLineIndent)){ 
			paragraph.setFirstLineIndent(Float.parseFloat(firstLineIndent));
		}
		if(!StringUtil.isEmpty(spacingLine)){
			// spacingLine sets the leading, the distance from one baseline to the next, for
			// example 18 for 12-point text.
			paragraph.setLeading(Float.parseFloat(spacingLine));
		}
		if(!StringUtil.isEmpty(spacingBefore)){
			paragraph.setSpacingBefore(Float.parseFloat(spacingBefore));
		}
		if(!StringUtil.isEmpty(spacingAfter)){
			paragraph.setSpacingAfter(Float.parseFloat(spacingAfter));
		}
		return paragraph;
	}
	
	/**
	 * 
	 * @param chunkList
	 * @return
	 */
	public static Paragraph Chunk2Paragraph(List<Chunk> chunkList){
		// An empty chunk list yields an empty Paragraph.
		Paragraph para = new Paragraph();
		for(int i=0;i<chunkList.size();i++){
			para.add(chunkList.get(i));
		}
		return para;
	}

}
