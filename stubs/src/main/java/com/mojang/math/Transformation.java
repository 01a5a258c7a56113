// Stand-in for Mojang's math Transformation.
package com.mojang.math;

import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.*;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.List;
import org.joml.*;
import org.jspecify.annotations.Nullable;

public final class Transformation {
    private static final Codec<Vector3f> VECTOR3F = Codec.FLOAT.listOf().comapFlatMap(
            l -> l.size() == 3 ? DataResult.success(new Vector3f(l.get(0), l.get(1), l.get(2)))
                    : DataResult.error(() -> "Expected 3 floats, got " + l.size()),
            v -> List.of(v.x, v.y, v.z));
    /**
     * Only a list of four floats decodes here, normalized as it is read; the game's quaternion
     * codec also accepts an axis-angle object.
     */
    private static final Codec<Quaternionf> QUATERNIONF = Codec.FLOAT.listOf().comapFlatMap(
            l -> l.size() == 4 ? DataResult.success(new Quaternionf(l.get(0), l.get(1), l.get(2), l.get(3)).normalize())
                    : DataResult.error(() -> "Expected 4 floats, got " + l.size()),
            q -> List.of(q.x, q.y, q.z, q.w));
    private static final Codec<Matrix4f> MATRIX4F = Codec.FLOAT.listOf().comapFlatMap(
            l -> {
                if (l.size() != 16) return DataResult.error(() -> "Expected 16 floats, got " + l.size());
                Matrix4f m = new Matrix4f();
                for (int i = 0; i < 16; i++) m.setRowColumn(i / 4, i % 4, l.get(i));
                return DataResult.success(m);
            },
            m -> {
                Float[] out = new Float[16];
                for (int i = 0; i < 16; i++) out[i] = m.getRowColumn(i / 4, i % 4);
                return List.of(out);
            });

    public static final Codec<Transformation> CODEC = RecordCodecBuilder.create(i -> i.group(
            VECTOR3F.fieldOf("translation").forGetter(Transformation::translation),
            QUATERNIONF.fieldOf("left_rotation").forGetter(Transformation::leftRotation),
            VECTOR3F.fieldOf("scale").forGetter(Transformation::scale),
            QUATERNIONF.fieldOf("right_rotation").forGetter(Transformation::rightRotation)
    ).apply(i, Transformation::new));

    public static final Codec<Transformation> EXTENDED_CODEC = new Codec<>() {
        public <T> DataResult<T> encode(Transformation input, DynamicOps<T> ops, T prefix) {
            return CODEC.encode(input, ops, prefix);
        }

        public <T> DataResult<Pair<Transformation, T>> decode(DynamicOps<T> ops, T input) {
            DataResult<Pair<Transformation, T>> parts = CODEC.decode(ops, input);
            if (parts.isSuccess()) return parts;
            DataResult<Pair<Transformation, T>> matrix = MATRIX4F.decode(ops, input)
                    .map(p -> Pair.of(new Transformation(p.getFirst()), p.getSecond()));
            return matrix.isSuccess() ? matrix : DataResult.error(() -> parts.error().orElseThrow().message()
                    + "; or as a matrix: " + matrix.error().orElseThrow().message());
        }
    };

    private final Vector3f translation;
    private final Quaternionf leftRotation;
    private final Vector3f scale;
    private final Quaternionf rightRotation;

    public Transformation(@Nullable Vector3f translation, @Nullable Quaternionf leftRotation,
            @Nullable Vector3f scale, @Nullable Quaternionf rightRotation) {
        this.translation = translation != null ? new Vector3f(translation) : new Vector3f();
        this.leftRotation = leftRotation != null ? new Quaternionf(leftRotation) : new Quaternionf();
        this.scale = scale != null ? new Vector3f(scale) : new Vector3f(1.0F, 1.0F, 1.0F);
        this.rightRotation = rightRotation != null ? new Quaternionf(rightRotation) : new Quaternionf();
    }

    /**
     * All of the matrix's rotation goes into leftRotation, scale comes from the matrix's axis
     * lengths and rightRotation stays identity; the game's Transformation keeps the matrix and
     * splits it by singular value decomposition into left rotation, scale and right rotation.
     */
    public Transformation(@Nullable Matrix4f matrix) {
        this(matrix == null ? null : matrix.getTranslation(new Vector3f()),
                matrix == null ? null : rotationOf(matrix),
                matrix == null ? null : matrix.getScale(new Vector3f()),
                null);
    }

    private static Quaternionf rotationOf(Matrix4f matrix) {
        Vector3f scale = matrix.getScale(new Vector3f());
        Matrix3f rotation = new Matrix3f(matrix).scale(1.0F / scale.x, 1.0F / scale.y, 1.0F / scale.z);
        return new Quaternionf().setFromNormalized(rotation);
    }

    public Vector3f translation() {
        return new Vector3f(translation);
    }

    public Quaternionf leftRotation() {
        return new Quaternionf(leftRotation);
    }

    public Vector3f scale() {
        return new Vector3f(scale);
    }

    public Quaternionf rightRotation() {
        return new Quaternionf(rightRotation);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Transformation t && translation.equals(t.translation) && leftRotation.equals(t.leftRotation)
                && scale.equals(t.scale) && rightRotation.equals(t.rightRotation);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(translation, leftRotation, scale, rightRotation);
    }

    @Override
    public String toString() {
        return "Transformation[translation=" + translation + ", leftRotation=" + leftRotation + ", scale=" + scale
                + ", rightRotation=" + rightRotation + "]";
    }
}
