package com.syrivel.infrastructure.android.view.map.shapeprovider;

import android.graphics.RectF;

import com.syrivel.infrastructure.android.view.map.utils.ColorType;
import com.syrivel.infrastructure.android.view.opengl.shape.CompiledMetaPointOpenGLShape;
import com.syrivel.infrastructure.android.view.opengl.shape.CompiledTextPolygon;
import com.syrivel.infrastructure.android.view.opengl.shape.OpenGLShape;
import com.syrivel.infrastructure.android.view.opengl.shape.ShapeFactory;
import com.syrivel.infrastructure.android.view.opengl.shapeprovider.ShapeProvider;

import java.nio.Buffer;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

/**
 * Implementacion del proveedor de figuras que utiliza
 * un mapa de bits en formato compilado.
 */
public class CompiledShapeProvider implements ShapeProvider {

    /** Nombre de los datos compilados. */
    private final String name;
    /** Arrays de los colores de las figuras. */
    private int[] shapesColor;
    /** Figura compilada de los poligonos. */
    private CompiledTextPolygon polygon;
    /** Figura compilada de las imagenes, puntos y circulos. */
    private CompiledMetaPointOpenGLShape image;

    /** Ancho del mapa. */
    private short mapWidth;
    /** Alto del mapa. */
    private short mapHeight;
    /** Tamaño del array de poligonos. */
    private short polygonSize;
    /** Tamaño del array de imagenes. */
    private short imageSize;
    /** Identificadores externos de cada una de las figuras. */
    private String[] foreignIDs;
    /** Array de Buffer float de coordenadas de los vertixes. */
    private FloatBuffer[] vertixBuffers;
    /** Array de Buffer short de indices de los vertixes. */
    private ShortBuffer[] indicesBuffers;
    /** Numero total de indices (incluso repetidos) de los elementos de cada figura. */
    private short[] indicesCount;
    /** Array de la anchura del texto de cada una de las figuras. */
    private short[][] textsWidth;
    /** Array de la altura del texto de cada una de las figuras. */
    private short[][] textsHeight;
    /** Array de las posiciones X y de las posiciones Y de los textos del marcador. */
    private float[][] textsXOffset;
    /**
     * Y offset of each text, indexed [shape][text] like textsXOffset.
     */
    private float[][] textsYOffset;
    /**
     * Minimum scale of each text, indexed [shape][text].
     */
    private float[][] minTextsScales;
    /**
     * Per-text flags given to setTextScalePos, indexed [shape][text].
     */
    private boolean[][] textScalePos;
    /** Array de los textos que figuraran en cada uno de los textos del marcador. */
    private String[][] texts;
    /** Array de las posiciones X de anclaje de cada una de las figuras. */
    private float[] textsAnchorX;
    /** Array de las posiciones Y de anclaje de cada una de las figuras. */
    private float[] textsAnchorY;
    /** Bounds de cada una de las figuras. */
    private float[] boundsTop;
    /**
     * Bottom, left and right bounds are indexed by polygon like boundsTop; getBootShapeByPos reads
     * all four.
     */
    private float[] boundsBottom;
    private float[] boundsLeft;
    private float[] boundsRight;
    /** Bounds reutilizados por getCachedPolygonBounds(int). */
    private RectF currentBounds;
    /** Los tipos de las imagenes. */
    private short[] imagesType;
    /** Los sub-tipos de las imagenes. */
    private short[] imagesSubtype;
    /** Array de las posiciones X de las imagenes, puntos y circulos. */
    private float[] imagesX;
    /** Array de las posiciones Y de las imagenes. */
    private float[] imagesY;
    /** Array que indica el tipo de color de cada figura. */
    private byte[] shapesColorType;
    /** Color de los puestos "corrientes". */
    private int normalBoothColor;
    /** Color de los puestos vacios. */
    private int emptyBoothColor;
    /** Color de los puestos destacados. */
    private int featuredBoothColor;

    /**
     * @param name El nombre para estos datos compilados.
     */
    public CompiledShapeProvider(String name) {
        // Only the name is set here. Every array stays null until its setter runs, and lookups
        // before that throw.
        this.name = name;
    }

    /**
     * @return El nombre para estos datos compilados.
     */
    public String getName() {
        return name;
    }

    /**
     * Establece la clase compilada con informacion sobre loa poligonos que
     * se pintan en el mapa de bits de tiles.
     *
     * @param polygon La clase con informacion sobre loa poligonos que se pintan en el mapa de bits de tiles.
     */
    public void setCompiledTextPolygon(CompiledTextPolygon polygon) {
        this.polygon = polygon;
        // The link runs both ways: the polygon reads its data back through this provider. It must
        // be set before getShape is asked for an id below polygonSize.
        polygon.setShapeProvider(this);
    }

    /**
     * Establece la clase compilada con informacion sobre loa punto, imagen
     * o circulo que se pintan en el mapa de bits de tiles.
     *
     * @param image La clase con informacion sobre loa punto, imagen o circulo que se pintan en el mapa de bits de tiles.
     */
    public void setCompiledImageShape(CompiledMetaPointOpenGLShape image) {
        this.image = image;
        // Same two-way link for images; it is needed before getShape is asked for an image id.
        image.setShapeProvider(this);
    }

    /**
     * @param shapeIndex El indice del poligono.
     *
     * @return Las coordenadas del poligono.
     */
    public RectF getPolygonBounds(int shapeIndex) {
        // A new RectF is made on each call, so the caller may keep or change it.
        RectF rect = new RectF();
        rect.top = boundsTop[shapeIndex];
        rect.bottom = boundsBottom[shapeIndex];
        rect.left = boundsLeft[shapeIndex];
        rect.right = boundsRight[shapeIndex];
        return rect;
    }

    /**
     * @param shapeIndex El indice del poligono.
     *
     * @return Las coordenadas del poligono.
     */
    public RectF getCachedPolygonBounds(int shapeIndex) {
        // One RectF is reused, so each call overwrites the previous result; copy it if it must
        // outlive the next call.
        if (currentBounds == null) {
            currentBounds = new RectF();
        }
        currentBounds.top = boundsTop[shapeIndex];
        currentBounds.bottom = boundsBottom[shapeIndex];
        currentBounds.left = boundsLeft[shapeIndex];
        currentBounds.right = boundsRight[shapeIndex];
        return currentBounds;
    }

    /**
     * @param shapeIndex El indice del poligono.
     * @param titleIndex El indice del texto.
     *
     * @return La escala minima del texto.
     */
    public float getMinTextScale(int shapeIndex, int titleIndex) {
        // shapeIndex is a polygon index and titleIndex must be below getTextCount(shapeIndex). The
        // same rule holds for the other per-text getters.
        return minTextsScales[shapeIndex][titleIndex];
    }

    /**
     * @param shapeIndex El indice del poligono.
     * @param titleIndex El indice del texto.
     *
     * @return El contenido de un texto.
     */
    public String getTextContent(int shapeIndex, int titleIndex) {
        return texts[shapeIndex][titleIndex];
    }

    /**
     * @param shapeIndex El indice del poligono.
     * @param titleIndex El indice del texto.
     *
     * @return El alto de un texto.
     */
    public short getTextHeight(int shapeIndex, int titleIndex) {
        return textsHeight[shapeIndex][titleIndex];
    }

    /**
     * @param id El ID del poligono.
     *
     * @return El anclaje X de un texto.
     */
    public float getTextAnchorX(int id) {
        // One anchor per polygon, not per text.
        return textsAnchorX[id];
    }

    /**
     * @param id El ID del poligono.
     *
     * @return El anclaje Y de un texto.
     */
    public float getTextAnchorY(int id) {
        return textsAnchorY[id];
    }

    /**
     * @param shapeIndex El indice del poligono.
     * @param titleIndex El indice del texto.
     *
     * @return El ancho de un texto.
     */
    public short getTextWidth(int shapeIndex, int titleIndex) {
        return textsWidth[shapeIndex][titleIndex];
    }

    /**
     * @param shapeIndex El indice del poligono.
     *
     * @return La distancia de la parte superior del poligono.
     */
    public float getShapeTop(int shapeIndex) {
        return boundsTop[shapeIndex];
    }

    /**
     * @param shapeIndex El indice del poligono.
     *
     * @return La distancia de la parte izquierda del poligono.
     */
    public float getShapeLeft(int shapeIndex) {
        return boundsLeft[shapeIndex];
    }


    /**
     * Establece el Buffer de coordenadas de vertices de los poligonos.
     *
     * @param vertixBuffers El Buffer de coordenadas de vertices de los poligonos.
     */
    public void setVertixBuffers(FloatBuffer[] vertixBuffers) {
        this.vertixBuffers = vertixBuffers;
    }

    /**
     * Establece el Buffer de indices de vertices de los poligonos.
     *
     * @param indicesBuffers El Buffer de indices de vertices de los poligonos.
     */
    public void setIndicesBuffers(ShortBuffer[] indicesBuffers) {
        this.indicesBuffers = indicesBuffers;
    }

    /**
     * Establece el numero de indices por cada poligono.
     *
     * @param indicesCount El numero de indices por cada poligono.
     */
    public void setIndicesCount(short[] indicesCount) {
        this.indicesCount = indicesCount;
    }

    /**
     * Establece las escalas minimas para los textos de cada uno de los poligonos.
     *
     * @param textScalesMin Las escalas minimas para los textos de cada uno de los poligonos.
     */
    public void setMinScales(float[][] textScalesMin) {
        this.minTextsScales = textScalesMin;
    }

    /**
     * Establece los textos del marcador de cada uno de los poligonos.
     * Un array de elementos, cada uno de ellos conteniendo diferentes textos.
     *
     * @param titles Los textos del marcador de cada uno de los poligonos.
     */
    public void setTitles(String[][] titles) {
        this.texts = titles;
    }

    /**
     * Establece las alturas del texto del marcador de cada uno de los poligonos.
     *
     * @param textsHeight Las alturas del texto del marcador de cada uno de los poligonos.
     */
    public void setTitlesHeight(short[][] textsHeight) {
        this.textsHeight = textsHeight;
    }

    /**
     * Establece las anchuras del texto del marcador de cada uno de los poligonos.
     *
     * @param textsWidth Las anchuras del texto del marcador de cada uno de los poligonos.
     */
    public void setTitlesWidth(short[][] textsWidth) {
        this.textsWidth = textsWidth;
    }

    /**
     * Establece los desplazamientos X de los textos de cada uno de los poligonos.
     *
     * @param textsXOffset Los desplazamientos X de los textos de cada uno de los poligonos.
     */
    public void setTextsXOffset(float[][] textsXOffset) {
        this.textsXOffset = textsXOffset;
    }

    /**
     * Establece los desplazamientos Y de los textos de cada uno de los poligonos.
     *
     * @param textsYOffset Los desplazamientos Y de los textos de cada uno de los poligonos.
     */
    public void setTextsYOffset(float[][] textsYOffset) {
        this.textsYOffset = textsYOffset;
    }

    /**
     * Establece los limites superiores de cada uno de los poligonos.
     *
     * @param boundsTop Los limites superiores de cada uno de los poligonos.
     */
    public void setBoundsTop(float[] boundsTop) {
        this.boundsTop = boundsTop;
    }

    /**
     * Establece los limites inferiores de cada uno de los poligonos.
     *
     * @param boundsBottom Los limites inferiores de cada uno de los poligonos.
     */
    public void setBoundsBottom(float[] boundsBottom) {
        this.boundsBottom = boundsBottom;
    }

    /**
     * Establece los limites del lado izquierdo de cada uno de los poligonos.
     *
     * @param boundsLeft Los limites del lado izquierdo de cada uno de los poligonos.
     */
    public void setBoundsLeft(float[] boundsLeft) {
        this.boundsLeft = boundsLeft;
    }

    /**
     * Establece los limites del lado derecho de cada uno de los poligonos.
     *
     * @param boundsRight Los limites del lado derecho de cada uno de los poligonos.
     */
    public void setBoundsRight(float[] boundsRight) {
        this.boundsRight = boundsRight;
    }

    /**
     * Establece el numero de poligonos de los datos compilados.
     *
     * @param length El numero de poligonos de los datos compilados.
     */
    public void setDataSize(short length) {
        // polygonSize bounds the searches below and splits ids in getShape. It must not exceed the
        // length of any per-polygon array.
        this.polygonSize = length;
    }

    /**
     * @return El ancho del mapa.
     */
    public short getMapWidth() {
        return mapWidth;
    }
    /**
     * Establece el ancho del mapa.
     *
     * @param mapWidth El ancho del mapa.
     */
    public void setMapWidth(short mapWidth) {
        this.mapWidth = mapWidth;
    }

    /**
     * @return El alto del mapa.
     */
    public short getMapHeight() {
        return mapHeight;
    }
    /**
     * Establece el alto del mapa.
     *
     * @param mapHeight El alto del mapa.
     */
    public void setMapHeight(short mapHeight) {
        this.mapHeight = mapHeight;
    }

    /**
     * Establece los colores de las figuras.
     *
     * @param shapesColor El array de los colores de las figuras.
     */
    public void setShapesColor(int[] shapesColor) {
        this.shapesColor = shapesColor;
    }

    /**
     * Establece las identificaciones de cada una de las figuras.
     *
     * @param foreignIDs Las identificaciones de cada una de las figuras.
     */
    public void setForeignIDs(String[] foreignIDs) {
        this.foreignIDs = foreignIDs;
    }

    /**
     * Obtiene el ultimo poligono cuyos limites contienen la posicion indicada.
     *
     * @param contentX La posicion X.
     * @param contentY La posicion Y.
     *
     * @return El indice del poligono, o null si no hay ninguno.
     */
    public Integer getBootShapeByPos(float contentX, float contentY) {
        Integer loadedTileName = null;
        // Scans from the last polygon down, so where bounds overlap the highest index wins. The
        // tests are strict: with left 0 and right 10, x = 10 is outside. Only bounding boxes are
        // tested, and images are never returned.
        int i = polygonSize - 1;
        while (i >= 0 && loadedTileName == null) {
            loadedTileName =
                    (boundsLeft[i] < contentX && contentX < boundsRight[i])
                            && (boundsTop[i] < contentY && contentY < boundsBottom[i])
                            ? i : null;
            i--;
        }
        return loadedTileName;
    }

    /**
     * Obtiene el indice del poligono por su identificacion.
     *
     * @param foreignID La identificacion del poligono.
     *
     * @return El indice del poligono, o null si no hay ninguno.
     */
    public Integer getShapeByForeignID(String foreignID) {
        Integer loadedTileName = null;
        int i = 0;
        // The first match in ascending order wins. Every foreignIDs entry below polygonSize must
        // be non-null. A null argument never matches, because String.equals(null) is false.
        while (i != polygonSize && loadedTileName == null) {
            loadedTileName =
                    foreignIDs[i].equals(foreignID)
                            ? i : null;
            i++;
        }
        return loadedTileName;
    }

    public void setShapeColor(Integer id, Integer color) {
        // Setting the type to CUSTOM makes getShapeColor return this stored color instead of a
        // shared booth color. Unboxing makes a null id or color throw.
        shapesColor[id] = color;
        shapesColorType[id] = ColorType.CUSTOM.toByte();
    }

    /**
     * Establece los tipos de color de las figuras.
     *
     * @param shapesColorType Los tipos de color de las figuras.
     */
    public void setShapesColorTypes(byte[] shapesColorType) {
        this.shapesColorType = shapesColorType;
    }

    /**
     * The type is checked first. NORMAL_BOOTH, EMPTY_BOOTH and FEATURED_BOOTH shapes take the
     * shared color, so changing one booth color recolors every shape of that type. shapesColor[id]
     * is used only for other types.
     */
    public int getShapeColor(Integer id) {
        if (shapesColorType[id] == ColorType.NORMAL_BOOTH.toByte()) {
            return normalBoothColor;
        }
        if (shapesColorType[id] == ColorType.EMPTY_BOOTH.toByte()) {
            return emptyBoothColor;
        }
        if (shapesColorType[id] == ColorType.FEATURED_BOOTH.toByte()) {
            return featuredBoothColor;
        }
        return shapesColor[id];
    }

    /**
     * @param id El indice del color de la figura.
     *
     * @return El tipo de color de la figura.
     */
    public int getShapeColorType(int id) {
        // The stored byte is widened to int with sign extension.
        return shapesColorType[id];
    }

    public String getShapeForeignID(int shapeId) {
        return foreignIDs[shapeId];
    }

    /**
     * Establece las escalas de los textos del marcador de cada uno de los poligonos.
     *
     * @param textScalesPos Las escalas de los textos del marcador de cada uno de los poligonos.
     */
    public void setTextScalePos(boolean[][] textScalesPos) {
        this.textScalePos = textScalesPos;
    }

    /**
     * @param shapeIndex El indice del poligono del que se desean las posiciones Y.
     *
     * @return Las posiciones Y de todos los textos del marcador del poligono.
     */
    public float[] getTextOffsetsY(int shapeIndex) {
        // Returns the stored row itself, so writes by the caller change this provider's data.
        return textsYOffset[shapeIndex];
    }

    /**
     * @param shapeIndex El indice del poligono del que se desean las posiciones X.
     *
     * @return Las posiciones X de todos los textos del marcador del poligono.
     */
    public float[] getTextOffsetsX(int shapeIndex) {
        // Returns the stored row itself, as getTextOffsetsY does.
        return textsXOffset[shapeIndex];
    }

    /**
     * @param shapeIndex El indice del poligono.
     *
     * @return El numero de textos en el marcador del poligono.
     */
    public int getTextCount(int shapeIndex) {
        // The titles row sets the count. The offset, size and scale rows for the shape need at
        // least this length.
        return texts[shapeIndex].length;
    }

    /**
     * @param shapeIndex Es indice de la figura.
     *
     * @return El Buffer con los datos de los vertices.
     */
    public Buffer getVertixBuffer(int shapeIndex) {
        return vertixBuffers[shapeIndex];
    }

    /**
     * @param shapeIndex Es indice de la figura.
     *
     * @return El numero de indices de la figura.
     */
    public int getIndicesCount(int shapeIndex) {
        return indicesCount[shapeIndex];
    }

    /**
     * @param shapeIndex Es indice de la figura.
     *
     * @return El Buffer con los datos de los indices.
     */
    public Buffer getIndicesBuffer(int shapeIndex) {
        return indicesBuffers[shapeIndex];
    }

    /**
     * @return El numero total de figuras en el mapa.
     */
    @Override
    public int getShapeCount() {
        // Ids cover polygons first, then images. For example, with 3 polygons and 2 images the
        // count is 5, and ids 3 and 4 are images 0 and 1.
        return polygonSize + imageSize;
    }

    /**
     * Establece las posiciones Y de cada uno de los circulos, imagenes o puntos.
     *
     * @param imagesY Las posiciones Y de cada uno de los circulos, imagenes o puntos.
     */
    public void setImagesY(float[] imagesY) {
        // Image arrays are indexed from 0 among images, while getShape ids for images start at
        // polygonSize.
        this.imagesY = imagesY;
    }

    /**
     * Establece las posiciones X de cada uno de los circulos, imagenes o puntos.
     *
     * @param imagesX Las posiciones X de cada uno de los circulos, imagenes o puntos.
     */
    public void setImagesX(float[] imagesX) {
        this.imagesX = imagesX;
    }

    /**
     * Establece los tipos de circulos, imagenes o puntos.
     *
     * @param imagesType Los tipos de circulos, imagenes o puntos.
     */
    public void setImageType(short[] imagesType) {
        this.imagesType = imagesType;
    }

    /**
     * @param shapeIndex El indice de la figura.
     *
     * @return El tipo de la imagen.
     */
    public short getImageType(int shapeIndex) {
        return imagesType[shapeIndex];
    }

    /**
     * @param shapeIndex El indice de la imagen.
     *
     * @return La posicion Y de la imagen.
     */
    public float getImageY(int shapeIndex) {
        return imagesY[shapeIndex];
    }

    /**
     * @param shapeIndex El indice de la imagen.
     *
     * @return La posicion X de la imagen.
     */
    public float getImageX(int shapeIndex) {
        return imagesX[shapeIndex];
    }

    /**
     * Establece el tamaño total de imagenes, circulos y puntos.
     *
     * @param length El tamaño total de imagenes, circulos y puntos.
     */
    public void setImagesSize(short length) {
        this.imageSize = length;
    }

    /**
     * Establece los sub-tipos de circulos, imagenes o puntos.
     *
     * @param imagesSubtype Los sub-tipos de circulos, imagenes o puntos.
     */
    public void setImagesSubtype(short[] imagesSubtype) {
        this.imagesSubtype = imagesSubtype;
    }

    @Override
    public OpenGLShape getShape(Integer id) {
        // The same polygon or image object is returned for every id. A later call resets the index
        // on that object, so each result reflects only the latest getShape call.
        if (id < polygonSize) {
            polygon.setCurrentShapeIndex(id);
            return polygon;
        } else {
            if (id < imageSize + polygonSize) {
                image.setCurrentImageIndex(id - polygonSize);
                return image;
            }
        }
        // Ids at or beyond getShapeCount get a shared null shape instead of an exception.
        return ShapeFactory.NULL_OPEN_GL_SHAPE;
    }

    /**
     * Establece el color de los puestos "destacados"
     *
     * @param color El color de los puestos "destacados".
     */
    public void setFeaturedBoothColor(int color) {
        featuredBoothColor = color;
    }

    /**
     * Establece el color de los puestos vacios.
     *
     * @param color El color de los puestos vacios.
     */
    public void setEmptyBoothColor(int color) {
        emptyBoothColor = color;
    }

    /**
     * Establece el color de los puestos "corrientes".
     *
     * @param color El color de los puestos "corrientes".
     */
    public void setNormalBoothColor(int color) {
        normalBoothColor = color;
    }

    /**
     * Establece las posiciones Y de anclaje de cada una de las figuras de los textos.
     *
     * @param y Las posiciones Y de anclaje de cada una de las figuras de los textos.
     */
    public void setTextsAnchorY(float[] y) {
        textsAnchorY = y;
    }
    /**
     * Establece las posiciones X de anclaje de cada una de las figuras de los textos.
     *
     * @param x Las posiciones X de anclaje de cada una de las figuras de los textos.
     */
    public void setTextsAnchorX(float[] x) {
        textsAnchorX = x;
    }
}
