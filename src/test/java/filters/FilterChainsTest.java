package filters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.util.SizeF;

import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import osd.OsdOverlay;
import render.FilterPipeline;
import render.RenderNode;
import render.RenderTarget;

/**
 * MainActivity.kt is not in the build yet, so its rebuildFilterPipeline blocks are read from the
 * source and their calls played on ShaderChain and EffectFilter, as the activity makes them.
 */
@RunWith(RobolectricTestRunner.class)
public class FilterChainsTest {

    private static String source;
    private int pos;

    private static String section(String from, String to) {
        int start = source.indexOf(from);
        return source.substring(start, source.indexOf(to, start));
    }

    /** Case label ids to the block that builds that class. */
    private static Map<String, String> cases(String section, String type) {
        Map<String, String> blocks = new HashMap<>();
        Matcher m = Pattern.compile("\n\t\t\t((?:\"\\w+\"(?:, )?)+) -> " + type + "\\(this\\)\\.apply \\{\n(.*?)\n\t\t\t}",
                Pattern.DOTALL).matcher(section);
        while (m.find()) {
            for (String id : m.group(1).replace("\"", "").split(", ")) blocks.put(id, m.group(2));
        }
        return blocks;
    }

    @Test
    public void everyFilterIdBuildsAndDrawsItsChainAndEffectWithTheUniformsItUpdates() throws Exception {
        source = new String(Files.readAllBytes(Paths.get("src/main/java/com/syvofen/tapee/MainActivity.kt")), "UTF-8");
        Map<String, String> chains = cases(section("val chain: ShaderChain? =", "shaderChain = chain"), "ShaderChain");
        Map<String, String> effects = cases(section("val effect: EffectFilter? =", "effectFilter = effect"), "EffectFilter");
        TreeSet<String> names = new TreeSet<>(Arrays.asList(FilterPresets.FILTER_NAMES));
        assertEquals(names, new TreeSet<>(chains.keySet()));
        assertEquals(names, new TreeSet<>(effects.keySet()));
        String parameters = section("fun applyFilterParameters", "fun rebuildFilterPipeline");
        Context context = RuntimeEnvironment.getApplication();

        for (String id : FilterPresets.FILTER_NAMES) {
            ShaderChain chain = new ShaderChain(context);
            run(chain, chains.get(id));
            EffectFilter effect = new EffectFilter(context);
            run(effect, effects.get(id));
            for (ShaderFilter filter : Arrays.asList(chain, effect)) {
                assertTrue(id, filter.fragmentShader.contains(filter.shaderCode));
                for (String name : filter.uniformNames) {
                    assertTrue(id + " declares " + name, filter.fragmentShader.contains(" " + name + ";\n"));
                }
            }
            if (chains.get(id).contains("loadLut(")) assertNotNull(id + " LUT asset", chain.lut);
            // Joined and drawn as rebuildFilterPipeline adds them: chain, display, effect
            OsdOverlay osd = new OsdOverlay(context);
            osd.redraw();
            FilterPipeline pipeline = new FilterPipeline(new RenderNode() {}, 480, 360);
            pipeline.addEndPoint(new RenderTarget());
            pipeline.addFilter(chain);
            pipeline.addFilter(osd);
            pipeline.addFilter(effect);
            pipeline.render();
            assertTrue(id, effect.initialized);
            // Every uniform applyFilterParameters sets for this id must be one the filters declare
            Matcher c = Pattern.compile("\"" + id + "\"[^\n]* -> \\{\n(.*?)\n\t\t\t}", Pattern.DOTALL).matcher(parameters);
            if (!c.find()) continue;
            Matcher u = Pattern.compile("(shaderChain|effectFilter)!!\\.updateUniform\\(\"(\\w+)\"").matcher(c.group(1));
            while (u.find()) {
                ShaderFilter target = u.group(1).equals("shaderChain") ? chain : effect;
                assertTrue(id + " updates " + u.group(2), target.uniformNames.contains(u.group(2)));
            }
        }
    }

    // A small reader for the blocks' statements: calls with string, number and SizeF arguments,
    // calls on the node's fields, and one-line "if (!...) {" blocks.

    private String code;

    private void run(Object node, String block) throws Exception {
        code = block.replaceAll("(?m)^\\s*//.*$", "");
        pos = 0;
        statements(node, true);
    }

    private void statements(Object node, boolean execute) throws Exception {
        while (true) {
            skip();
            if (pos >= code.length() || code.charAt(pos) == '}') return;
            if (code.startsWith("if (", pos)) {
                pos += 4;
                boolean condition = (Boolean) expression(node);
                pos = code.indexOf('{', pos) + 1;
                statements(node, execute && condition);
                pos++;
            } else {
                int start = pos;
                if (execute) {
                    expression(node);
                } else {
                    expression(null);
                }
                assertTrue("stuck at " + code.substring(start), pos > start);
            }
        }
    }

    private void skip() {
        while (pos < code.length() && Character.isWhitespace(code.charAt(pos))) pos++;
    }

    private Object expression(Object node) throws Exception {
        skip();
        char ch = code.charAt(pos);
        if (ch == '!') {
            pos++;
            Object value = expression(node);
            return value == null ? null : !(Boolean) value;
        }
        if (ch == '"') return string();
        if (Character.isDigit(ch) || ch == '-') {
            Matcher m = Pattern.compile("-?[\\d.]+f?").matcher(code).region(pos, code.length());
            m.lookingAt();
            pos = m.end();
            String n = m.group();
            return n.contains(".") || n.endsWith("f") ? (Object) Float.parseFloat(n) : (Object) Integer.parseInt(n);
        }
        Object receiver = node;
        Object value = null;
        do {
            skip();
            int start = pos;
            while (Character.isJavaIdentifierPart(code.charAt(pos))) pos++;
            String name = code.substring(start, pos);
            if (code.charAt(pos) == '(') {
                pos++;
                List<Object> args = new ArrayList<>();
                skip();
                while (code.charAt(pos) != ')') {
                    args.add(expression(node));
                    skip();
                    if (code.charAt(pos) == ',') pos++;
                    skip();
                }
                pos++;
                if (node == null) {
                    value = null;
                } else if (name.equals("SizeF")) {
                    value = new SizeF((Float) args.get(0), (Float) args.get(1));
                } else {
                    value = call(receiver, name, args);
                }
            } else {
                value = node == null ? null : receiver.getClass().getField(name).get(receiver);
            }
            receiver = value;
        } while (pos < code.length() && code.charAt(pos) == '.' && pos++ > 0);
        return value;
    }

    private static Object call(Object receiver, String name, List<Object> args) throws Exception {
        for (Method method : receiver.getClass().getMethods()) {
            if (method.getName().equals(name) && accepts(method.getParameterTypes(), args)) {
                return method.invoke(receiver, args.toArray());
            }
        }
        throw new AssertionError("no " + name + "/" + args.size() + " on " + receiver.getClass().getSimpleName());
    }

    private static boolean accepts(Class<?>[] types, List<Object> args) {
        if (types.length != args.size()) return false;
        for (int i = 0; i < types.length; i++) {
            Class<?> type = types[i] == float.class ? Float.class : types[i] == int.class ? Integer.class : types[i];
            if (!type.isInstance(args.get(i))) return false;
        }
        return true;
    }

    private String string() {
        StringBuilder out = new StringBuilder();
        pos++;
        while (code.charAt(pos) != '"') {
            char ch = code.charAt(pos++);
            if (ch == '\\') {
                ch = code.charAt(pos++);
                out.append(ch == 'n' ? '\n' : ch);
            } else {
                out.append(ch);
            }
        }
        pos++;
        return out.toString();
    }
}
