/*
 * Tests PdfMergeUtil.mergePdfFiles against small PDFs built in a temporary folder. Pages must come
 * out in list order with their text intact. A missing input must make the merge throw an exception
 * whose message starts with a fixed prefix and names the missing file.
 */
package com.zalneno.framework.itextpdf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.itextpdf.text.Document;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.PdfWriter;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * PDF合并测试
 *
 */
public class PdfMergeUtilTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Builds a PDF with one page per argument, each holding that string as a paragraph; iText
	 * skips newPage on an empty page, so n strings give n pages.
	 */
	private String pdf(String... pages) throws Exception {
		File file = folder.newFile();
		Document document = new Document();
		PdfWriter.getInstance(document, new FileOutputStream(file));
		document.open();
		for (String page : pages) {
			document.newPage();
			document.add(new Paragraph(page));
		}
		document.close();
		return file.getPath();
	}

	@Test
	public void everyPageInListOrder() throws Exception {
		String merged = folder.getRoot() + "/merged.pdf";
		new PdfMergeUtil().mergePdfFiles(Arrays.asList(pdf("a1", "a2"), pdf("b1")), merged);
		PdfReader reader = new PdfReader(merged);
		assertEquals(3, reader.getNumberOfPages());
		String[] expected = { "a1", "a2", "b1" };
		for (int i = 0; i < expected.length; i++) {
			assertEquals(expected[i], PdfTextExtractor.getTextFromPage(reader, i + 1));
		}
	}

	@Test
	public void missingFileFailsWithItsCause() throws Exception {
		String missing = folder.getRoot() + "/none.pdf";
		// Runs once with the missing file first and once with it second, so the message must name
		// it whether or not a valid PDF was read before it.
		for (String first : new String[] { missing, pdf("a1") }) {
			try {
				new PdfMergeUtil().mergePdfFiles(Arrays.asList(first, missing), folder.getRoot() + "/merged.pdf");
				fail();
			} catch (Exception e) {
				// The first argument is the assertion message, so a failure shows the actual
				// exception text.
				assertTrue(e.getMessage(), e.getMessage().startsWith("合并PDF文件失败") && e.getMessage().contains("none.pdf"));
			}
		}
	}
}
