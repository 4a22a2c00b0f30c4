/*
 * Drives ConvertXmlTemplate2Pdf end to end for each template tag. Every test builds template and
 * data fragments as strings and converts them through the convert helper into a PDF in a per-test
 * temporary folder. It then reads that PDF back with iText to check extracted text, page count,
 * page sizes, content-stream operators, annotations or image resources. ORDER is the shared sample
 * data, and A4 is the page-size tag most templates begin with. The last test checks
 * BaseTool.loadFile directly.
 */
package com.zalneno.framework.itextpdf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.zalneno.framework.itextpdf.tool.BaseTool;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.PdfName;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.FilteredTextRenderListener;
import com.itextpdf.text.pdf.parser.LocationTextExtractionStrategy;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;
import com.itextpdf.text.pdf.parser.RegionTextRenderFilter;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

import org.jdom2.Element;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * 每个模板标签的转换测试：模板和数据转换成PDF后，读回PDF检查文字、页数和纸张
 *
 */
public class ConvertXmlTemplate2PdfTest {

	private static final String A4 = "<PAGESIZE papertype=\"A4\" orientation=\"portrait\"/>";

	/**
	 * NO, NAME and TOTAL are read through databinding ORDER, and COUNT is 2 to drive the
	 * LOGICTAGFOR loops. LINES holds two ITEM rows (Pen 3, Ink 2), used by table lists and indexed
	 * bindings.
	 */
	private static final String ORDER = "<ORDER><NO>A-1</NO><NAME>张三</NAME><COUNT>2</COUNT><TOTAL>5</TOTAL>"
			+ "<LINES><ITEM><NAME>Pen</NAME><QTY>3</QTY></ITEM><ITEM><NAME>Ink</NAME><QTY>2</QTY></ITEM></LINES></ORDER>";

	/**
	 * Gives each test a fresh folder; newFile names must be unique within it, so imagePath is
	 * called at most once per test.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Wraps each template fragment in its own TEMPLATE root and the data in a DATA root, encoding
	 * the templates as UTF-8 so the Chinese text survives. It converts them into a new temp file
	 * and returns a reader on the result; the order of the streams is the order in which templates
	 * are joined.
	 */
	private PdfReader convert(String data, String... templates) throws Exception {
		List<InputStream> streamList = new ArrayList<InputStream>();
		for (String template : templates) {
			streamList.add(new ByteArrayInputStream(("<TEMPLATE>" + template + "</TEMPLATE>").getBytes("UTF-8")));
		}
		File pdf = folder.newFile();
		new ConvertXmlTemplate2Pdf().convertXml2Pdf(streamList,
				"<DATA>" + data + "</DATA>", pdf.getPath());
		return new PdfReader(pdf.getPath());
	}

	/**
	 * Uses iText's default extraction; page numbers start at 1, and the expected strings below
	 * rely on its newline-separated lines.
	 */
	private static String text(PdfReader reader, int page) throws Exception {
		return PdfTextExtractor.getTextFromPage(reader, page);
	}

	/**
	 * Writes a 40x20 RGB PNG into the temp folder, so IMAGE tags have a real file to load.
	 */
	private String imagePath() throws Exception {
		File image = folder.newFile("logo.png");
		ImageIO.write(new BufferedImage(40, 20, BufferedImage.TYPE_INT_RGB), "png", image);
		return image.getPath();
	}

	/**
	 * Counts the XObject entries in page 1's resources, used here as the number of images placed
	 * on that page.
	 */
	private static int imageCount(PdfReader reader) {
		return reader.getPageN(1).getAsDict(PdfName.RESOURCES).getAsDict(PdfName.XOBJECT).size();
	}

	@Test
	public void pageSizeAndNewPage() throws Exception {
		// A3 portrait is expected as 842x1191 points and the NEWPAGE as A4 landscape, 842x595,
		// each within one point; sizes are read with page rotation applied.
		PdfReader reader = convert("", "<PAGESIZE papertype=\"A3\" orientation=\"portrait\"/><PARAGRAPH><CHUNK type=\"FINAL\">one</CHUNK></PARAGRAPH>"
				+ "<NEWPAGE papertype=\"A4\" orientation=\"landscape\"/><PARAGRAPH><CHUNK type=\"FINAL\">two</CHUNK></PARAGRAPH>");
		assertEquals(2, reader.getNumberOfPages());
		Rectangle first = reader.getPageSizeWithRotation(1);
		Rectangle second = reader.getPageSizeWithRotation(2);
		assertEquals(842, first.getWidth(), 1);
		assertEquals(1191, first.getHeight(), 1);
		assertEquals(842, second.getWidth(), 1);
		assertEquals(595, second.getHeight(), 1);
		assertTrue(text(reader, 2).contains("two"));
	}

	@Test
	public void headerAndFooterOnEveryPage() throws Exception {
		// The header joins fixed text with ORDER's NO, and the two BANK tags split by NEWPAGE give
		// two pages, so both pages must carry the bound header and the footer.
		PdfReader reader = convert(ORDER, A4 + "<HEADERFOOTER type=\"header\" alignment=\"left\"><CHUNK type=\"FINAL\">Order </CHUNK>"
				+ "<CHUNK type=\"VAR\" databinding=\"ORDER\">NO</CHUNK></HEADERFOOTER>"
				+ "<HEADERFOOTER type=\"footer\" alignment=\"center\"><CHUNK type=\"FINAL\">Foot</CHUNK></HEADERFOOTER>"
				+ "<BANK>1</BANK><NEWPAGE papertype=\"A4\" orientation=\"portrait\"/><BANK>1</BANK>");
		assertEquals(2, reader.getNumberOfPages());
		for (int page = 1; page <= 2; page++) {
			assertTrue(text(reader, page).contains("Order A-1"));
			assertTrue(text(reader, page).contains("Foot"));
			// Limiting extraction to the top-left strip of the A4 page (x 0 to 297, y 800 to 842)
			// checks that the left-aligned header sits at the top left.
			assertTrue(PdfTextExtractor.getTextFromPage(reader, page, new FilteredTextRenderListener(new LocationTextExtractionStrategy(),
					new RegionTextRenderFilter(new Rectangle(0, 800, 297, 842)))).contains("Order A-1"));
		}
	}

	@Test
	public void paragraphOfFixedAndBoundChineseText() throws Exception {
		// Uses both chunk kinds with styling attributes. The third chunk binds a path absent from
		// ORDER, so the test only needs conversion to succeed and the fixed and bound text to join
		// as 客户：张三.
		PdfReader reader = convert(ORDER, A4 + "<PARAGRAPH alignment=\"center\" firstLineIndent=\"20\" spacingLine=\"18\" spacingBefore=\"4\" spacingAfter=\"4\">"
				+ "<CHUNK type=\"FINAL\" font=\"14\" bold=\"y\" color=\"red\">客户：</CHUNK>"
				+ "<CHUNK type=\"VAR\" databinding=\"ORDER\" line=\"y\" href=\"http://localhost/order\">NAME</CHUNK>"
				+ "<CHUNK type=\"VAR\" databinding=\"ORDER.BUYER.ITEM[0]\">NAME</CHUNK></PARAGRAPH>");
		assertTrue(text(reader, 1).contains("客户：张三"));
		// The href on the bound chunk is expected to add an annotations array to page 1.
		assertNotNull(reader.getPageN(1).getAsArray(PdfName.ANNOTS));
	}

	@Test
	public void numberedList() throws Exception {
		PdfReader reader = convert("", A4 + "<LIST firstLineIndent=\"10\" spacingBefore=\"2\" spacingAfter=\"2\" spacingLine=\"14\">"
				+ "<ITEM><CHUNK type=\"FINAL\">first</CHUNK></ITEM><ITEM><CHUNK type=\"FINAL\">second</CHUNK></ITEM></LIST>");
		// (?s) lets .* cross line breaks; the items must be numbered 1. and 2. in template order.
		assertTrue(text(reader, 1).matches("(?s)1\\.first.*2\\.second.*"));
	}

	@Test
	public void blankLinesDoubleRuleAndFrame() throws Exception {
		// The content stream is read as ISO-8859-1 so each byte maps to one char. It must contain
		// a line width of 2 and the re operator for a rectangle at x 30, y 800, width 535 and
		// height -770. The 60 blank lines must push the later paragraph onto page 2.
		PdfReader reader = convert("", A4 + "<TWOLINE/><RECTANGLE/><BANK>60</BANK><PARAGRAPH><CHUNK type=\"FINAL\">after</CHUNK></PARAGRAPH>");
		String content = new String(reader.getPageContent(1), "ISO-8859-1");
		assertTrue(content.contains("2 w"));
		assertTrue(content.contains("30 800 535 -770 re"));
		assertEquals(2, reader.getNumberOfPages());
		assertTrue(text(reader, 2).contains("after"));
	}

	@Test
	public void sectionShownOnlyWhenValueEquals() throws Exception {
		// Each LOGICTAGEQUAL compares ORDER's NO with its value, so only the section matching A-1
		// is rendered.
		PdfReader reader = convert(ORDER, A4
				+ "<LOGICTAGEQUAL databinding=\"ORDER\" property=\"NO\" value=\"A-1\"><PARAGRAPH><CHUNK type=\"FINAL\">shown</CHUNK></PARAGRAPH></LOGICTAGEQUAL>"
				+ "<LOGICTAGEQUAL databinding=\"ORDER\" property=\"NO\" value=\"B-2\"><PARAGRAPH><CHUNK type=\"FINAL\">hidden</CHUNK></PARAGRAPH></LOGICTAGEQUAL>");
		assertTrue(text(reader, 1).contains("shown"));
		assertFalse(text(reader, 1).contains("hidden"));
	}

	@Test
	public void sectionRepeatedPerCountAndNotAtZero() throws Exception {
		// With COUNT 2, the first loop must replace {i} by 0 and then 1 in both its text and its
		// binding. The second loop has no index attribute and simply repeats, and the trailing
		// paragraph follows both loops.
		String template = A4 + "<LOGICTAGFOR databinding=\"ORDER\" property=\"COUNT\" index=\"{i}\"><PARAGRAPH><CHUNK type=\"FINAL\">line{i}:</CHUNK>"
				+ "<CHUNK type=\"VAR\" databinding=\"ORDER.LINES.ITEM[{i}]\">NAME</CHUNK></PARAGRAPH></LOGICTAGFOR>"
				+ "<LOGICTAGFOR databinding=\"ORDER\" property=\"COUNT\"><PARAGRAPH><CHUNK type=\"FINAL\">row</CHUNK></PARAGRAPH></LOGICTAGFOR>"
				+ "<PARAGRAPH><CHUNK type=\"FINAL\">end</CHUNK></PARAGRAPH>";
		assertTrue(text(convert(ORDER, template), 1).contains("line0:Pen\nline1:Ink\nrow\nrow\nend"));
		// Data with COUNT 0 and no LINES must render neither loop body, while the rest of the
		// template still converts.
		String zero = text(convert("<ORDER><COUNT>0</COUNT></ORDER>", template), 1);
		assertTrue(zero.contains("end"));
		assertFalse(zero.contains("line") || zero.contains("row"));
	}

	@Test
	public void imageFromDataPathPlacedAndScaled() throws Exception {
		// Both IMAGE tags read the file path from ORDER's LOGO, one with an absolute position and
		// 50 percent scale and one with defaults; each must add its own XObject to page 1.
		PdfReader reader = convert("<ORDER><LOGO>" + imagePath() + "</LOGO></ORDER>", A4
				+ "<IMAGE databinding=\"ORDER\" path=\"LOGO\" absoluteX=\"100\" absoluteY=\"700\" scalePercent=\"50\"/>"
				+ "<IMAGE databinding=\"ORDER\" path=\"LOGO\"/>");
		assertEquals(2, imageCount(reader));
	}

	@Test
	public void imageWithEmptyOrMissingPathFails() throws Exception {
		String template = A4 + "<IMAGE databinding=\"ORDER\" path=\"LOGO\"/>";
		// Each pair holds the data and the exact exception message expected: an empty LOGO, and a
		// LOGO naming a file that does not exist.
		String[][] cases = { { "<ORDER><LOGO></LOGO></ORDER>", "IMAGE标签的path属性未指定图片路径！" },
				{ "<ORDER><LOGO>" + folder.getRoot() + "/none.png</LOGO></ORDER>", "IMAGE标签的path属性指定图片不存在！" } };
		for (String[] c : cases) {
			try {
				convert(c[0], template);
				// fail throws an AssertionError, which is not an Exception, so the catch below
				// cannot hide a conversion that wrongly succeeds.
				fail(c[1]);
			} catch (Exception e) {
				assertEquals(c[1], e.getMessage());
			}
		}
	}

	@Test
	public void normalTable() throws Exception {
		// A list ITEM with no content is expected to output a row number plus each ITEM's NAME and
		// QTY. The bank ITEM adds two blank rows, extracted as two spaces each, and the table ITEM
		// nests a one-column table across all three columns.
		PdfReader reader = convert(ORDER, A4 + "<TABLE type=\"normal\" cloumn=\"1,3,1\" width=\"90\">"
				+ "<ITEM type=\"header\">No,Name,Qty</ITEM><ITEM type=\"list\" databinding=\"ORDER.LINES.ITEM\"/><ITEM type=\"bank\" rows=\"2\"/>"
				+ "<ITEM type=\"table\" colspan=\"3\"><TABLE type=\"normal\" cloumn=\"1\" width=\"100\"><ITEM type=\"header\">Inner</ITEM></TABLE></ITEM></TABLE>");
		assertEquals("No Name Qty\n1 Pen 3\n2 Ink 2\n  \n  \nInner", text(reader, 1));
	}

	@Test
	public void normal2TableInItemOrderWithTrailingBlankCells() throws Exception {
		// The expected output shows the XH column as 1 and 2, NAME bound per row and pcs@FINAL as
		// literal text. The NOTES list binds to absent data and adds no rows. Empty entries after
		// commas are accepted and extract as nothing, and the nested normal2 table renders ORDER's
		// NO.
		PdfReader reader = convert(ORDER, A4 + "<TABLE type=\"normal2\" cloumn=\"1,3,2\" width=\"90\">"
				+ "<ITEM type=\"header\">No,Name,Qty</ITEM><ITEM type=\"list\" databinding=\"ORDER.LINES.ITEM\">XH,NAME,pcs@FINAL</ITEM>"
				+ "<ITEM type=\"list\" databinding=\"ORDER.NOTES.ITEM\">XH,NAME,pcs@FINAL</ITEM>"
				+ "<ITEM type=\"text\" databinding=\"ORDER\">Total@FINAL,TOTAL,</ITEM><ITEM type=\"text\" databinding=\"ORDER\">Paid@FINAL,,</ITEM>"
				+ "<ITEM type=\"bank\" rows=\"1\"/><ITEM type=\"table\" colspan=\"3\"><TABLE type=\"normal2\" cloumn=\"1\" width=\"100\">"
				+ "<ITEM type=\"text\" databinding=\"ORDER\">NO</ITEM></TABLE></ITEM></TABLE>");
		assertEquals("No Name Qty\n1 Pen pcs\n2 Ink pcs\nTotal 5\nPaid\n  \nA-1", text(reader, 1));
	}

	@Test
	public void constituteTable() throws Exception {
		// pdfCell items take chunks plus border and alignment attributes, pdfCellImage takes an
		// IMAGE, and a table item nests another table across both columns. The text must appear in
		// item order, and exactly one image resource must be added.
		PdfReader reader = convert("<ORDER><NO>A-1</NO><LOGO>" + imagePath() + "</LOGO></ORDER>", A4 + "<TABLE type=\"constitute\" cloumn=\"1,1\" width=\"80\">"
				+ "<ITEM type=\"pdfCell\" colspan=\"2\" borderTop=\"0\" horizontalAlignment=\"center\" verticalAlignment=\"middle\"><CHUNK type=\"FINAL\">Title</CHUNK></ITEM>"
				+ "<ITEM type=\"pdfCell\" rowspan=\"1\"><CHUNK type=\"VAR\" databinding=\"ORDER\">NO</CHUNK></ITEM>"
				+ "<ITEM type=\"pdfCellImage\" borderLeft=\"1\"><IMAGE databinding=\"ORDER\" path=\"LOGO\"/></ITEM>"
				+ "<ITEM type=\"table\" colspan=\"2\"><TABLE type=\"normal\" cloumn=\"1\" width=\"100\"><ITEM type=\"header\">Nested</ITEM></TABLE></ITEM></TABLE>");
		assertTrue(text(reader, 1).contains("Title\nA-1\nNested"));
		assertEquals(1, imageCount(reader));
	}

	@Test
	public void templatesJoinedInOrder() throws Exception {
		// Only the first template sets the page size; the second stream's content must follow the
		// first's on the same page.
		PdfReader reader = convert("", A4 + "<PARAGRAPH><CHUNK type=\"FINAL\">first</CHUNK></PARAGRAPH>",
				"<PARAGRAPH><CHUNK type=\"FINAL\">second</CHUNK></PARAGRAPH>");
		assertTrue(text(reader, 1).contains("first\nsecond"));
	}

	@Test
	public void templateElementsLoadedFromFiles() throws Exception {
		File one = folder.newFile("one.xml");
		File two = folder.newFile("two.xml");
		Files.write(one.toPath(), "<T><PAGESIZE/><PARAGRAPH/></T>".getBytes("UTF-8"));
		Files.write(two.toPath(), "<T><TABLE/></T>".getBytes("UTF-8"));
		List<String> names = new ArrayList<String>();
		// loadFile is expected to return the child elements of each file's root, with files in
		// list order and the roots themselves left out.
		for (Element element : BaseTool.loadFile(Arrays.asList(one.getPath(), two.getPath()))) {
			names.add(element.getName());
		}
		assertEquals(Arrays.asList("PAGESIZE", "PARAGRAPH", "TABLE"), names);
	}
}
