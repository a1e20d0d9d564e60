/*
 * Turns JSON debugger messages about tabs, stack frames, scopes, sources, breakpoints and remote
 * values into read-only objects. Each public read method only constructs the matching private Impl
 * class. That constructor consumes one whole JSON object from the shared JsonReaderEx, keeps the
 * keys it recognises and skips the rest; its getters then return the stored fields without
 * touching the reader again. Nested objects are parsed by constructing the nested Impl on the same
 * reader. Arrays and maps of objects go through JsonReaders, using the small ObjectFactory
 * subclasses at the end of the class. A caller must either leave the reader just before an object
 * (nextName null) or hand over the object's first key after consuming '{' and that key; either way
 * the object's closing brace has been consumed on return.
 */
package com.jetbrains.firefox.rdp;

import com.google.gson.stream.JsonToken;

import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.io.JsonReaderEx;
import org.jetbrains.jsonProtocol.JsonReaders;
import org.jetbrains.jsonProtocol.ObjectFactory;

@SuppressWarnings("InnerClassFieldHidesOuterClassField")
public final class FirefoxProtocolReaderImpl extends FirefoxProtocolReader {
  /**
   * Parsing happens eagerly inside the constructor, so the reader is already past the whole object
   * when this returns. nextName is passed through unchanged, so a caller that already read the
   * first key can let parsing resume at its value.
   */
  @Override
  public TabAttached readAttachToTabResult(JsonReaderEx reader, @Nullable String nextName) {
    return new TabAttachedImpl(reader, nextName);
  }

  /**
   * Returns a BindingsImpl built from the reader. Its arguments and variables maps are filled
   * during construction, so they are complete when this returns.
   */
  @Override
  public Bindings readBindings(JsonReaderEx reader, @Nullable String nextName) {
    return new BindingsImpl(reader, nextName);
  }

  /**
   * Reads the whole frames array during construction, including each frame's environment chain,
   * before the result is returned.
   */
  @Override
  public FramesResult readFramesResult(JsonReaderEx reader, @Nullable String nextName) {
    return new FramesResultImpl(reader, nextName);
  }

  /**
   * The returned object holds every tab of the array. Each tab is built by TabFactory while the
   * list is being read.
   */
  @Override
  public ListTabsResult readListTabsResult(JsonReaderEx reader, @Nullable String nextName) {
    return new ListTabsResultImpl(reader, nextName);
  }

  @Override
  public PropertyResult readPropertyResult(JsonReaderEx reader, @Nullable String nextName) {
    return new PropertyResultImpl(reader, nextName);
  }

  @Override
  public PrototypeAndPropertiesResult readPrototypeAndPropertiesResult(JsonReaderEx reader, @Nullable String nextName) {
    return new PrototypeAndPropertiesResultImpl(reader, nextName);
  }

  @Override
  public PrototypeResult readPrototypeResult(JsonReaderEx reader, @Nullable String nextName) {
    return new PrototypeResultImpl(reader, nextName);
  }

  /**
   * The breakpoint's actor and, if sent, its actual location are read right away. The location is
   * parsed by the same LocationImpl used for frames.
   */
  @Override
  public SetBreakpointResult readSetBreakpointResult(JsonReaderEx reader, @Nullable String nextName) {
    return new SetBreakpointResultImpl(reader, nextName);
  }

  @Override
  public Source readSource(JsonReaderEx reader, @Nullable String nextName) {
    return new SourceImpl(reader, nextName);
  }

  @Override
  public SourceResult readSourceResult(JsonReaderEx reader, @Nullable String nextName) {
    return new SourceResultImpl(reader, nextName);
  }

  @Override
  public SourcesResult readSourcesResult(JsonReaderEx reader, @Nullable String nextName) {
    return new SourcesResultImpl(reader, nextName);
  }

  /**
   * One call parses the complete pause message. That includes the top frame, its environment chain
   * with any parents, and the reason with its completion value, all on this single reader.
   */
  @Override
  public ThreadInterrupted readThreadInterrupted(JsonReaderEx reader, @Nullable String nextName) {
    return new ThreadInterruptedImpl(reader, nextName);
  }

  /**
   * Keeps only threadActor from the attach reply; every other key of the object is skipped value
   * by value.
   */
  private static final class TabAttachedImpl implements TabAttached {
    private String _threadActor;



    /**
     * When name is non-null, the caller has already consumed the '{' and this first key, so the
     * first value read belongs to name and beginObject must not be called again.
     */
    TabAttachedImpl(JsonReaderEx reader, @Nullable String name) {

      // If the reader has no next value, or the object is empty, every field keeps its default:
      // null, false, or -1 where a field sets it. An empty object's '}' is consumed.
      if (name == null) {
        if (!reader.hasNext()) {
          return;
        }

        reader.beginObject();
        if (!reader.hasNext()) {
          reader.endObject();
          return;
        }

        name = reader.nextName();
      }

      // Each pass reads exactly one value for the current key, which keeps the loop in step with
      // the token stream. nextNameOrNull supplies the following key, and its null result ends the
      // loop before endObject.
      do {
        switch (name) {
          case "threadActor":
            // If a key appears more than once, each read overwrites the field, so the last
            // occurrence wins.
            _threadActor = reader.nextString();
            break;

          default:
            // Unrecognised keys still have to be consumed: skipValue steps over the whole value,
            // nested objects and arrays included, so the following nextNameOrNull lands on a key.
            reader.skipValue();
        }
      }
      while ((name = reader.nextNameOrNull()) != null);

      // Consuming the '}' here lets an enclosing parser, such as a readObjectArray loop or an
      // outer Impl constructor, continue at the next token after this object.
      reader.endObject();
    }


    @NotNull
    @Override
    public String threadActor() {
      String value = _threadActor;
      return value;
    }
  }

  /**
   * Holds a scope's bindings as a list of per-argument descriptor maps plus one map of named
   * variables; either is null when its key is missing.
   */
  private static final class BindingsImpl implements Bindings {
    private List<Map<String, PropertyDescriptor>> _arguments;

    private Map<String, PropertyDescriptor> _variables;



    BindingsImpl(JsonReaderEx reader, @Nullable String name) {

      if (name == null) {
        if (!reader.hasNext()) {
          return;
        }

        reader.beginObject();
        if (!reader.hasNext()) {
          reader.endObject();
          return;
        }

        name = reader.nextName();
      }

      do {
        switch (name) {
          case "arguments":
            // arguments is an array whose elements are each an object of name to descriptor;
            // mapFactory wraps PropertyDescriptorFactory so each element becomes its own map.
            // Example: [{"a":{...}},{"b":{...}}] yields a list of two one-entry maps, in array
            // order.
            _arguments = JsonReaders.readObjectArray(reader, JsonReaders.mapFactory(new PropertyDescriptorFactory()));
            break;

          case "variables":
            // variables is one object: readMap turns each of its keys into a map key and reads
            // that key's value through PropertyDescriptorFactory.
            _variables = JsonReaders.readMap(reader, new PropertyDescriptorFactory());
            break;

          default:
            reader.skipValue();
        }
      }
      while ((name = reader.nextNameOrNull()) != null);

      reader.endObject();
    }


    @Override
    public List<Map<String, PropertyDescriptor>> arguments() {
      return _arguments;
    }

    @Override
    public Map<String, PropertyDescriptor> variables() {
      return _variables;
    }
  }

  /**
   * Describes one property: three flags, optional getter and setter grips, and a value stored
   * either as a grip or as primitive text together with its token kind.
   */
  private static final class PropertyDescriptorImpl implements PropertyDescriptor {
    /**
     * The three boolean flags stay false when their keys are absent, so a missing flag and an
     * explicit false read alike.
     */
    private boolean _configurable;

    private boolean _enumerable;

    private Grip _get;

    private String _primitiveValue;

    private JsonToken _primitiveValueType;

    private Grip _set;

    private Grip _value;

    private boolean _writable;



    PropertyDescriptorImpl(JsonReaderEx reader, @Nullable String name) {

      if (name == null) {
        if (!reader.hasNext()) {
          return;
        }

        reader.beginObject();
        if (!reader.hasNext()) {
          reader.endObject();
          return;
        }

        name = reader.nextName();
      }

      do {
        switch (name) {
          case "configurable":
            _configurable = reader.nextBoolean();
            break;

          case "enumerable":
            _enumerable = reader.nextBoolean();
            break;

          case "get":
            // The getter and setter are parsed as full grips on the same reader, so the reader is
            // past their closing braces when each case ends.
            _get = new GripImpl(reader, null);
            break;

          case "set":
            _set = new GripImpl(reader, null);
            break;

          case "value":
            // A value is either an object, parsed into _value, or a primitive kept as text; each
            // value key fills only one side. Example: "value": true leaves _value null and sets
            // _primitiveValueType to BOOLEAN, while "value": {"type":...} fills _value and leaves
            // both primitive fields null.
            if (reader.peek() == JsonToken.BEGIN_OBJECT) {
              _value = new GripImpl(reader, null);
            }
            else {
              // The kind must be peeked before nextString consumes the token, because afterwards
              // it can no longer be read; it is what lets a reader of primitiveValue tell a NUMBER
              // from a STRING with the same text.
              _primitiveValueType = reader.peek();
              _primitiveValue = reader.nextString(true);
            }
            break;

          case "writable":
            _writable = reader.nextBoolean();
            break;

          default:
            reader.skipValue();
        }
      }
      while ((name = reader.nextNameOrNull()) != null);

      reader.endObject();
    }


    @Override
    public boolean configurable() {
      return _configurable;
    }

    @Override
    public boolean enumerable() {
      return _enumerable;
    }

    @Override
    public Grip get() {
      return _get;
    }

    /**
     * Null when the value was an object or the key was absent; interpret the text with
     * primitiveValueType.
     */
    @Override
    public String primitiveValue() {
      return _primitiveValue;
    }

    @Override
    public JsonToken primitiveValueType() {
      return _primitiveValueType;
    }

    @Override
    public Grip set() {
      return _set;
    }

    /**
     * Null when the value was primitive or absent, in which case primitiveValue holds the data
     * instead.
     */
    @Override
    public Grip value() {
      return _value;
    }

    @Override
    public boolean writable() {
      return _writable;
    }
  }

  /**
   * A handle on a remote value: actor id, class name, display string, optional preview and a type
   * taken from Grip.Type.
   */
  private static final class GripImpl implements Grip {
    private String _actor;

    private String _className;

    private String _displayString;

    private Preview _preview;

    private Grip.Type _type;



    /**
     * GripImpl, GripPreviewImpl and PropertyDescriptorImpl construct one another for nested
     * previews and property values, so the depth of these calls follows the nesting depth of the
     * JSON.
     */
    GripImpl(JsonReaderEx reader, @Nullable String name) {

      if (name == null) {
        if (!reader.hasNext()) {
          return;
        }

        reader.beginObject();
        if (!reader.hasNext()) {
          reader.endObject();
          return;
        }

        name = reader.nextName();
      }

      do {
        switch (name) {
          case "actor":
            _actor = reader.nextNullableString();
            break;

          // The JSON key is class, a reserved word in Java, so the value is stored as _className.
          case "class":
            _className = reader.nextNullableString();
            break;

          case "displayString":
            _displayString = reader.nextNullableString();
            break;

          case "preview":
            _preview = new GripPreviewImpl(reader, null);
            break;

          case "type":
            // JsonReaders.readEnum turns the string token into a Grip.Type constant.
            _type = JsonReaders.<Grip.Type>readEnum(reader, Grip.Type.class);
            break;

          default:
            reader.skipValue();
        }
      }
      while ((name = reader.nextNameOrNull()) != null);

      reader.endObject();
    }


    @Override
    public String actor() {
      return _actor;
    }

    @Override
    public String className() {
      return _className;
    }

    @Override
    public String displayString() {
      return _displayString;
    }

    @Override
    public Preview preview() {
      return _preview;
    }

    @NotNull
    @Override
    public Type type() {
      Type value = _type;
      return value;
    }
  }

  /**
   * Summary of a grip's contents. Numeric fields start at -1 so that an absent key can be told
   * apart from a sent zero; the other fields stay null when absent.
   */
  private static final class GripPreviewImpl implements Grip.Preview {
    private Kind _kind;

    /**
     * -1 stands for length not sent; a value of -1 actually sent would read the same.
     */
    private int _length = -1;

    private String _message;

    private String _name;

    private Map<String, PropertyDescriptor> _ownProperties;

    private int _ownPropertiesLength = -1;

    private Map<String, SafeGetterValue> _safeGetterValues;

    /**
     * Read with nextLong, so timestamps beyond int range still fit; -1 marks the key as absent.
     */
    private long _timestamp = -1;



    GripPreviewImpl(JsonReaderEx reader, @Nullable String name) {

      if (name == null) {
        if (!reader.hasNext()) {
          return;
        }

        reader.beginObject();
        if (!reader.hasNext()) {
          reader.endObject();
          return;
        }

        name = reader.nextName();
      }

      do {
        switch (name) {
          case "kind":
            // The kind string becomes a Grip.Preview.Kind constant through readEnum; _kind stays
            // null if the key never appears.
            _kind = JsonReaders.<Grip.Preview.Kind>readEnum(reader, Kind.class);
            break;

          case "length":
            _length = reader.nextInt();
            break;

          case "message":
            _message = reader.nextNullableString();
            break;

          case "name":
            _name = reader.nextNullableString();
            break;

          case "ownProperties":
            // ownProperties reuses PropertyDescriptorFactory, and those descriptors may themselves
            // hold grips with previews, so this map can nest deeply.
            _ownProperties = JsonReaders.readMap(reader, new PropertyDescriptorFactory());
            break;

          case "ownPropertiesLength":
            _ownPropertiesLength = reader.nextInt();
            break;

          case "safeGetterValues":
            // safeGetterValues uses the SafeGetterValue shape, whose value key is getterValue
            // rather than value.
            _safeGetterValues = JsonReaders.readMap(reader, new SafeGetterValueFactory());
            break;

          case "timestamp":
            _timestamp = reader.nextLong();
            break;

          default:
            reader.skipValue();
        }
      }
      while ((name = reader.nextNameOrNull()) != null);

      reader.endObject();
    }


    @Override
    public Kind kind() {
      return _kind;
    }

    @Override
    public int length() {
      return _length;
    }

    @Override
    public String message() {
      return _message;
    }

    @Override
    public String name() {
      return _name;
    }

    @Override
    public Map<String, PropertyDescriptor> ownProperties() {
      return _ownProperties;
    }

    @Override
    public int ownPropertiesLength() {
      return _ownPropertiesLength;
    }

    @Override
    public Map<String, SafeGetterValue> safeGetterValues() {
      return _safeGetterValues;
    }

    @Override
    public long timestamp() {
      return _timestamp;
    }
  }

  /**
   * Same shape as PropertyDescriptorImpl without getter and setter, except that the value is read
   * from the key getterValue.
   */
  private static final class SafeGetterValueImpl implements SafeGetterValue {
    private boolean _configurable;

    private boolean _enumerable;

    private String _primitiveValue;

    private JsonToken _primitiveValueType;

    private Grip _value;

    private boolean _writable;



    SafeGetterValueImpl(JsonReaderEx reader, @Nullable String name) {

      if (name == null) {
        if (!reader.hasNext()) {
          return;
        }

        reader.beginObject();
        if (!reader.hasNext()) {
          reader.endObject();
          return;
        }

        name = reader.nextName();
      }

      do {
        switch (name) {
          case "configurable":
            _configurable = reader.nextBoolean();
            break;

          case "enumerable":
            _enumerable = reader.nextBoolean();
            break;

          case "getterValue":
            // Same object-or-primitive split as the value case of PropertyDescriptorImpl: an
            // object becomes a grip, anything else becomes text plus its peeked token kind.
            if (reader.peek() == JsonToken.BEGIN_OBJECT) {
              _value = new GripImpl(reader, null);
            }
            else {
              _primitiveValueType = reader.peek();
              _primitiveValue = reader.nextString(true);
            }
            break;

          case "writable":
            _writable = reader.nextBoolean();
            break;

          default:
            reader.skipValue();
        }
      }
      while ((name = reader.nextNameOrNull()) != null);

      reader.endObject();
    }


    @Override
    public boolean configurable() {
      return _configurable;
    }

    @Override
    public boolean enumerable() {
      return _enumerable;
    }

    @Override
    public String primitiveValue() {
      return _primitiveValue;
    }

    @Override
    public JsonToken primitiveValueType() {
      return _primitiveValueType;
    }

    @Override
    public Grip value() {
      return _value;
    }

    @Override
    public boolean writable() {
      return _writable;
    }
  }

  /**
   * Wraps the frames array of a frames reply; the single key it reads is frames.
   */
  private static final class FramesResultImpl implements FramesResult {
    private List<Frame> _frames;



    FramesResultImpl(JsonReaderEx reader, @Nullable String name) {

      if (name == null) {
        if (!reader.hasNext()) {
          return;
        }

        reader.beginObject();
        if (!reader.hasNext()) {
          reader.endObject();
          return;
        }

        name = reader.nextName();
      }

      do {
        switch (name) {
          case "frames":
            // readObjectArray asks FrameFactory for each element, and FrameFactory passes a null
            // name, so every element's own '{' is consumed by its FrameImpl constructor.
            _frames = JsonReaders.readObjectArray(reader, new FrameFactory());
            break;

          default:
            reader.skipValue();
        }
      }
      while ((name = reader.nextNameOrNull()) != null);

      reader.endObject();
    }


    @NotNull
    @Override
    public List<Frame> frames() {
      List<Frame> value = _frames;
      return value;
    }
  }

  /**
   * One stack frame: actor id, scope chain, receiver grip, a small source reference and a code
   * location.
   */
  private static final class FrameImpl implements Frame {
    private String _actor;

    private Environment _environment;

    private Grip _receiver;

    private SourceYetAnotherPoorFirefoxRdpStructure _source;

    private Location _where;



    FrameImpl(JsonReaderEx reader, @Nullable String name) {

      if (name == null) {
        if (!reader.hasNext()) {
          return;
        }

        reader.beginObject();
        if (!reader.hasNext()) {
          reader.endObject();
          return;
        }

        name = reader.nextName();
      }

      do {
        switch (name) {
          case "actor":
            _actor = reader.nextString();
            break;

          case "environment":
            _environment = new FrameEnvironmentImpl(reader, null);
            break;

          // The JSON key is this, a reserved word in Java, so the value is kept as _receiver.
          case "this":
            _receiver = new GripImpl(reader, null);
            break;

          case "source":
            // The frame's source object is parsed by FrameSourceImpl, which reads only actor, not
            // by SourceImpl; any url or black-box flag sent here is skipped.
            _source = new FrameSourceImpl(reader, null);
            break;

          case "where":
            _where = new LocationImpl(reader, null);
            break;

          default:
            reader.skipValue();
        }
      }
      while ((name = reader.nextNameOrNull()) != null);

      reader.endObject();
    }


    @NotNull
    @Override
    public String actor() {
      String value = _actor;
      return value;
    }

    @NotNull
    @Override
    public Environment environment() {
      Environment value = _environment;
      return value;
    }

    @NotNull
    @Override
    public Grip receiver() {
      Grip value = _receiver;
      return value;
    }

    @Override
    public SourceYetAnotherPoorFirefoxRdpStructure source() {
      return _source;
    }

    @NotNull
    @Override
    public Location where() {
      Location value = _where;
      return value;
    }
  }

  /**
   * Reads only actor from a frame's source object and skips all other keys.
   */
  private static final class FrameSourceImpl implements Frame.SourceYetAnotherPoorFirefoxRdpStructure {
    private String _actor;



    FrameSourceImpl(JsonReaderEx reader, @Nullable String name) {

      if (name == null) {
        if (!reader.hasNext()) {
          return;
        }

        reader.beginObject();
        if (!reader.hasNext()) {
          reader.endObject();
          return;
        }

        name = reader.nextName();
      }

      do {
        switch (name) {
          case "actor":
            _actor = reader.nextString();
            break;

          default:
            reader.skipValue();
        }
      }
      while ((name = reader.nextNameOrNull()) != null);

      reader.endObject();
    }


    @NotNull
    @Override
    public String actor() {
      String value = _actor;
      return value;
    }
  }

  /**
   * One scope of a frame. Its parent scope, if sent, is parsed recursively into another
   * FrameEnvironmentImpl, and it may also carry bindings, a function description or an object
   * grip.
   */
  private static final class FrameEnvironmentImpl implements Frame.Environment {
    private String _actor;

    private Bindings _bindings;

    private Frame.Function _function;

    private Grip _object;

    private Frame.Environment _parent;

    private Type _type;



    FrameEnvironmentImpl(JsonReaderEx reader, @Nullable String name) {

      if (name == null) {
        if (!reader.hasNext()) {
          return;
        }

        reader.beginObject();
        if (!reader.hasNext()) {
          reader.endObject();
          return;
        }

        name = reader.nextName();
      }

      do {
        switch (name) {
          case "actor":
            _actor = reader.nextString();
            break;

          case "bindings":
            // Bindings of this scope are read with a null name, so BindingsImpl consumes the
            // nested object's braces itself.
            _bindings = new BindingsImpl(reader, null);
            break;

          case "function":
            _function = new FrameFunctionImpl(reader, null);
            break;

          case "object":
            _object = new GripImpl(reader, null);
            break;

          case "parent":
            // The whole parent chain is built now, one nested constructor call per level. It ends
            // at an environment without a parent key, whose parent() returns null.
            _parent = new FrameEnvironmentImpl(reader, null);
            break;

          case "type":
            // Maps the type string onto Frame.Environment.Type through readEnum.
            _type = JsonReaders.<Frame.Environment.Type>readEnum(reader, Type.class);
            break;

          default:
            reader.skipValue();
        }
      }
      while ((name = reader.nextNameOrNull()) != null);

      reader.endObject();
    }


    @NotNull
    @Override
    public String actor() {
      String value = _actor;
      return value;
    }

    @Override
    public Bindings bindings() {
      return _bindings;
    }

    @Override
    public Frame.Function function() {
      return _function;
    }

    @Override
    public Grip object() {
      return _object;
    }

    @Override
    public Frame.Environment parent() {
      return _parent;
    }

    @NotNull
    @Override
    public Type type() {
      Type value = _type;
      return value;
    }
  }

  /**
   * Holds the three optional names of a function. Each is read as a nullable string and stays null
   * when its key is absent.
   */
  private static final class FrameFunctionImpl implements Frame.Function {
    private String _displayName;

    private String _name;

    private String _userDisplayName;



    FrameFunctionImpl(JsonReaderEx reader, @Nullable String name) {

      if (name == null) {
        if (!reader.hasNext()) {
          return;
        }

        reader.beginObject();
        if (!reader.hasNext()) {
          reader.endObject();
          return;
        }

        name = reader.nextName();
      }

      do {
        switch (name) {
          case "displayName":
            _displayName = reader.nextNullableString();
            break;

          case "name":
            _name = reader.nextNullableString();
            break;

          case "userDisplayName":
            _userDisplayName = reader.nextNullableString();
            break;

          default:
            reader.skipValue();
        }
      }
      while ((name = reader.nextNameOrNull()) != null);

      reader.endObject();
    }


    @Override
    public String displayName() {
      return _displayName;
    }

    @Override
    public String name() {
      return _name;
    }

    @Override
    public String userDisplayName() {
      return _userDisplayName;
    }
  }

  /**
   * A code position: url plus line and column, where -1 means the number was not sent. Example:
   * {"url":"a.js","line":10} gives line() 10 and column() -1.
   */
  private static final class LocationImpl implements Location {
    private int _column = -1;

    private int _line = -1;

    private String _url;



    LocationImpl(JsonReaderEx reader, @Nullable String name) {

      if (name == null) {
        if (!reader.hasNext()) {
          return;
        }

        reader.beginObject();
        if (!reader.hasNext()) {
          reader.endObject();
          return;
        }

        name = reader.nextName();
      }

      do {
        switch (name) {
          case "column":
            _column = reader.nextInt();
            break;

          case "line":
            _line = reader.nextInt();
            break;

          case "url":
            _url = reader.nextString();
            break;

          default:
            reader.skipValue();
        }
      }
      while ((name = reader.nextNameOrNull()) != null);

      reader.endObject();
    }


    @Override
    public int column() {
      return _column;
    }

    @Override
    public int line() {
      return _line;
    }

    @NotNull
    @Override
    public String url() {
      String value = _url;
      return value;
    }
  }

  /**
   * Result of listing tabs: the selected index and the list of tabs built by TabFactory.
   */
  private static final class ListTabsResultImpl implements ListTabsResult {
    /**
     * Starting at -1 keeps a missing selected key apart from a real index 0.
     */
    private int _selected = -1;

    private List<Tab> _tabs;



    ListTabsResultImpl(JsonReaderEx reader, @Nullable String name) {

      if (name == null) {
        if (!reader.hasNext()) {
          return;
        }

        reader.beginObject();
        if (!reader.hasNext()) {
          reader.endObject();
          return;
        }

        name = reader.nextName();
      }

      do {
        switch (name) {
          case "selected":
            _selected = reader.nextInt();
            break;

          case "tabs":
            _tabs = JsonReaders.readObjectArray(reader, new TabFactory());
            break;

          default:
            reader.skipValue();
        }
      }
      while ((name = reader.nextNameOrNull()) != null);

      reader.endObject();
    }


    @Override
    public int selected() {
      return _selected;
    }

    @NotNull
    @Override
    public List<Tab> tabs() {
      List<Tab> value = _tabs;
      return value;
    }
  }

  /**
   * One tab entry with actor, title and url, each read with nextString.
   */
  private static final class TabImpl implements Tab {
    private String _actor;

    private String _title;

    private String _url;



    TabImpl(JsonReaderEx reader, @Nullable String name) {

      if (name == null) {
        if (!reader.hasNext()) {
          return;
        }

        reader.beginObject();
        if (!reader.hasNext()) {
          reader.endObject();
          return;
        }

        name = reader.nextName();
      }

      do {
        switch (name) {
          case "actor":
            _actor = reader.nextString();
            break;

          case "title":
            _title = reader.nextString();
            break;

          case "url":
            _url = reader.nextString();
            break;

          default:
            reader.skipValue();
        }
      }
      while ((name = reader.nextNameOrNull()) != null);

      reader.endObject();
    }


    @NotNull
    @Override
    public String actor() {
      String value = _actor;
      return value;
    }

    @NotNull
    @Override
    public String title() {
      String value = _title;
      return value;
    }

    @NotNull
    @Override
    public String url() {
      String value = _url;
      return value;
    }
  }

  /**
   * Holds the single descriptor of a property reply; descriptor() returns null when the key is
   * absent.
   */
  private static final class PropertyResultImpl implements PropertyResult {
    private PropertyDescriptor _descriptor;



    PropertyResultImpl(JsonReaderEx reader, @Nullable String name) {

      if (name == null) {
        if (!reader.hasNext()) {
          return;
        }

        reader.beginObject();
        if (!reader.hasNext()) {
          reader.endObject();
          return;
        }

        name = reader.nextName();
      }

      do {
        switch (name) {
          case "descriptor":
            _descriptor = new PropertyDescriptorImpl(reader, null);
            break;

          default:
            reader.skipValue();
        }
      }
      while ((name = reader.nextNameOrNull()) != null);

      reader.endObject();
    }


    @Override
    public PropertyDescriptor descriptor() {
      return _descriptor;
    }
  }

  /**
   * Combines the readMap handling of GripPreviewImpl for own properties and safe getter values
   * with a prototype grip.
   */
  private static final class PrototypeAndPropertiesResultImpl implements PrototypeAndPropertiesResult {
    private Map<String, PropertyDescriptor> _ownProperties;

    private Grip _prototype;

    private Map<String, SafeGetterValue> _safeGetterValues;



    PrototypeAndPropertiesResultImpl(JsonReaderEx reader, @Nullable String name) {

      if (name == null) {
        if (!reader.hasNext()) {
          return;
        }

        reader.beginObject();
        if (!reader.hasNext()) {
          reader.endObject();
          return;
        }

        name = reader.nextName();
      }

      do {
        switch (name) {
          case "ownProperties":
            _ownProperties = JsonReaders.readMap(reader, new PropertyDescriptorFactory());
            break;

          case "prototype":
            // The prototype is read as a full grip, so it may carry its own preview.
            _prototype = new GripImpl(reader, null);
            break;

          case "safeGetterValues":
            _safeGetterValues = JsonReaders.readMap(reader, new SafeGetterValueFactory());
            break;

          default:
            reader.skipValue();
        }
      }
      while ((name = reader.nextNameOrNull()) != null);

      reader.endObject();
    }


    @NotNull
    @Override
    public Map<String, PropertyDescriptor> ownProperties() {
      Map<String, PropertyDescriptor> value = _ownProperties;
      return value;
    }

    @Override
    public Grip prototype() {
      return _prototype;
    }

    @Override
    public Map<String, SafeGetterValue> safeGetterValues() {
      return _safeGetterValues;
    }
  }

  /**
   * Keeps only the prototype grip; prototype() is null when the key is absent.
   */
  private static final class PrototypeResultImpl implements PrototypeResult {
    private Grip _prototype;



    PrototypeResultImpl(JsonReaderEx reader, @Nullable String name) {

      if (name == null) {
        if (!reader.hasNext()) {
          return;
        }

        reader.beginObject();
        if (!reader.hasNext()) {
          reader.endObject();
          return;
        }

        name = reader.nextName();
      }

      do {
        switch (name) {
          case "prototype":
            _prototype = new GripImpl(reader, null);
            break;

          default:
            reader.skipValue();
        }
      }
      while ((name = reader.nextNameOrNull()) != null);

      reader.endObject();
    }


    @Override
    public Grip prototype() {
      return _prototype;
    }
  }

  /**
   * Holds a breakpoint's actor and its actual location. actualLocation() is null when the key is
   * absent.
   */
  private static final class SetBreakpointResultImpl implements SetBreakpointResult {
    private String _actor;

    private Location _actualLocation;



    SetBreakpointResultImpl(JsonReaderEx reader, @Nullable String name) {

      if (name == null) {
        if (!reader.hasNext()) {
          return;
        }

        reader.beginObject();
        if (!reader.hasNext()) {
          reader.endObject();
          return;
        }

        name = reader.nextName();
      }

      do {
        switch (name) {
          case "actor":
            _actor = reader.nextString();
            break;

          case "actualLocation":
            _actualLocation = new LocationImpl(reader, null);
            break;

          default:
            reader.skipValue();
        }
      }
      while ((name = reader.nextNameOrNull()) != null);

      reader.endObject();
    }


    @NotNull
    @Override
    public String actor() {
      String value = _actor;
      return value;
    }

    @Override
    public Location actualLocation() {
      return _actualLocation;
    }
  }

  /**
   * A script source entry: actor, black-box flag (false when absent) and a url read as a nullable
   * string.
   */
  private static final class SourceImpl implements Source {
    private String _actor;

    private boolean _isBlackBoxed;

    private String _url;



    SourceImpl(JsonReaderEx reader, @Nullable String name) {

      if (name == null) {
        if (!reader.hasNext()) {
          return;
        }

        reader.beginObject();
        if (!reader.hasNext()) {
          reader.endObject();
          return;
        }

        name = reader.nextName();
      }

      do {
        switch (name) {
          case "actor":
            _actor = reader.nextString();
            break;

          case "isBlackBoxed":
            _isBlackBoxed = reader.nextBoolean();
            break;

          case "url":
            _url = reader.nextNullableString();
            break;

          default:
            reader.skipValue();
        }
      }
      while ((name = reader.nextNameOrNull()) != null);

      reader.endObject();
    }


    @NotNull
    @Override
    public String actor() {
      String value = _actor;
      return value;
    }

    @Override
    public boolean isBlackBoxed() {
      return _isBlackBoxed;
    }

    @Override
    public String url() {
      return _url;
    }
  }

  /**
   * Source text of a script plus an optional content type; contentType() is null when absent.
   */
  private static final class SourceResultImpl implements SourceResult {
    private String _contentType;

    private String _source;



    SourceResultImpl(JsonReaderEx reader, @Nullable String name) {

      if (name == null) {
        if (!reader.hasNext()) {
          return;
        }

        reader.beginObject();
        if (!reader.hasNext()) {
          reader.endObject();
          return;
        }

        name = reader.nextName();
      }

      do {
        switch (name) {
          case "contentType":
            _contentType = reader.nextNullableString();
            break;

          case "source":
            _source = reader.nextString();
            break;

          default:
            reader.skipValue();
        }
      }
      while ((name = reader.nextNameOrNull()) != null);

      reader.endObject();
    }


    @Override
    public String contentType() {
      return _contentType;
    }

    @NotNull
    @Override
    public String source() {
      String value = _source;
      return value;
    }
  }

  /**
   * Wraps the sources array; each element is built by SourceFactory into a full SourceImpl.
   */
  private static final class SourcesResultImpl implements SourcesResult {
    private List<Source> _sources;



    SourcesResultImpl(JsonReaderEx reader, @Nullable String name) {

      if (name == null) {
        if (!reader.hasNext()) {
          return;
        }

        reader.beginObject();
        if (!reader.hasNext()) {
          reader.endObject();
          return;
        }

        name = reader.nextName();
      }

      do {
        switch (name) {
          case "sources":
            _sources = JsonReaders.readObjectArray(reader, new SourceFactory());
            break;

          default:
            reader.skipValue();
        }
      }
      while ((name = reader.nextNameOrNull()) != null);

      reader.endObject();
    }


    @NotNull
    @Override
    public List<Source> sources() {
      List<Source> value = _sources;
      return value;
    }
  }

  /**
   * A pause notification: the paused frame and the reason; frame() is null when the key is absent.
   */
  private static final class ThreadInterruptedImpl implements ThreadInterrupted {
    private Frame _frame;

    private Reason _why;



    ThreadInterruptedImpl(JsonReaderEx reader, @Nullable String name) {

      if (name == null) {
        if (!reader.hasNext()) {
          return;
        }

        reader.beginObject();
        if (!reader.hasNext()) {
          reader.endObject();
          return;
        }

        name = reader.nextName();
      }

      do {
        switch (name) {
          case "frame":
            // Parsed through FrameImpl, so the paused frame's full environment chain is read as
            // part of this message.
            _frame = new FrameImpl(reader, null);
            break;

          case "why":
            _why = new ThreadInterruptedReasonImpl(reader, null);
            break;

          default:
            reader.skipValue();
        }
      }
      while ((name = reader.nextNameOrNull()) != null);

      reader.endObject();
    }


    @Override
    public Frame frame() {
      return _frame;
    }

    @NotNull
    @Override
    public Reason why() {
      Reason value = _why;
      return value;
    }
  }

  /**
   * Reason for a pause: a type constant, an optional list of actor ids and, for a finished frame,
   * its completion value.
   */
  private static final class ThreadInterruptedReasonImpl implements ThreadInterrupted.Reason {
    private List<String> _actors;

    private CompletionValueYetAnotherPoorFirefoxRdpStructure _frameFinished;

    private Type _type;



    ThreadInterruptedReasonImpl(JsonReaderEx reader, @Nullable String name) {

      if (name == null) {
        if (!reader.hasNext()) {
          return;
        }

        reader.beginObject();
        if (!reader.hasNext()) {
          reader.endObject();
          return;
        }

        name = reader.nextName();
      }

      do {
        switch (name) {
          case "actors":
            // actors is a JSON array of strings, read into a List through JsonReaders.nextList.
            _actors = JsonReaders.nextList(reader);
            break;

          case "frameFinished":
            // frameFinished is parsed as a completion value holding a returned value, a thrown
            // exception or a termination flag.
            _frameFinished = new CompletionValueImpl(reader, null);
            break;

          case "type":
            _type = JsonReaders.<ThreadInterrupted.Reason.Type>readEnum(reader, Type.class);
            break;

          default:
            reader.skipValue();
        }
      }
      while ((name = reader.nextNameOrNull()) != null);

      reader.endObject();
    }


    @Override
    public List<String> actors() {
      return _actors;
    }

    @Override
    public CompletionValueYetAnotherPoorFirefoxRdpStructure frameFinished() {
      return _frameFinished;
    }

    @NotNull
    @Override
    public Type type() {
      Type value = _type;
      return value;
    }
  }

  /**
   * Outcome of a finished frame: throw gives an exception grip, return gives a value split like
   * PropertyDescriptorImpl's, and terminated is a flag that defaults to false.
   */
  private static final class CompletionValueImpl implements CompletionValueYetAnotherPoorFirefoxRdpStructure {
    private Grip _exception;

    private String _primitiveValue;

    private JsonToken _primitiveValueType;

    private boolean _terminated;

    private Grip _value;



    CompletionValueImpl(JsonReaderEx reader, @Nullable String name) {

      if (name == null) {
        if (!reader.hasNext()) {
          return;
        }

        reader.beginObject();
        if (!reader.hasNext()) {
          reader.endObject();
          return;
        }

        name = reader.nextName();
      }

      do {
        switch (name) {
          // throw and return are reserved words in Java, so their values go into _exception and
          // _value.
          case "throw":
            _exception = new GripImpl(reader, null);
            break;

          case "terminated":
            _terminated = reader.nextBoolean();
            break;

          case "return":
            // A returned object becomes a grip; a returned primitive is kept as text with its
            // token kind peeked first, so value() is null in that case.
            if (reader.peek() == JsonToken.BEGIN_OBJECT) {
              _value = new GripImpl(reader, null);
            }
            else {
              _primitiveValueType = reader.peek();
              _primitiveValue = reader.nextString(true);
            }
            break;

          default:
            reader.skipValue();
        }
      }
      while ((name = reader.nextNameOrNull()) != null);

      reader.endObject();
    }


    @Override
    public Grip exception() {
      return _exception;
    }

    @Override
    public String primitiveValue() {
      return _primitiveValue;
    }

    @Override
    public JsonToken primitiveValueType() {
      return _primitiveValueType;
    }

    @Override
    public boolean terminated() {
      return _terminated;
    }

    @Override
    public Grip value() {
      return _value;
    }
  }

  /**
   * Adapts the PropertyDescriptorImpl constructor to ObjectFactory so JsonReaders.readMap and
   * mapFactory can build descriptors. The null name makes the constructor consume each element's
   * own '{'.
   */
  private static final class PropertyDescriptorFactory extends ObjectFactory<PropertyDescriptor> {
    @Override
    public PropertyDescriptor read(JsonReaderEx reader) {
      return new PropertyDescriptorImpl(reader, null);
    }
  }

  /**
   * Lets JsonReaders.readMap build SafeGetterValueImpl entries, one per key of a safeGetterValues
   * object.
   */
  private static final class SafeGetterValueFactory extends ObjectFactory<SafeGetterValue> {
    @Override
    public SafeGetterValue read(JsonReaderEx reader) {
      return new SafeGetterValueImpl(reader, null);
    }
  }

  /**
   * Used by readObjectArray for frames; each call parses one complete frame object, environment
   * chain included.
   */
  private static final class FrameFactory extends ObjectFactory<Frame> {
    @Override
    public Frame read(JsonReaderEx reader) {
      return new FrameImpl(reader, null);
    }
  }

  /**
   * Used by readObjectArray to build one TabImpl per element of the tabs array.
   */
  private static final class TabFactory extends ObjectFactory<Tab> {
    @Override
    public Tab read(JsonReaderEx reader) {
      return new TabImpl(reader, null);
    }
  }

  /**
   * Used by readObjectArray to build one SourceImpl per element of the sources array.
   */
  private static final class SourceFactory extends ObjectFactory<Source> {
    @Override
    public Source read(JsonReaderEx reader) {
      return new SourceImpl(reader, null);
    }
  }

}
